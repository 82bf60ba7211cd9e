/*
 * A tab container made with the value 2 passed to TabContainer.
 */
package lorviDex.tabs;

import lorviDex.app.Context;

public final class TabPanel extends TabContainer {
    public TabPanel(Context context) {
        super(context, 2);
    }
}
