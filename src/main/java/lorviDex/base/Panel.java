package lorviDex.base;

import lorviDex.app.Context;
import lorviDex.widgets.Widget;

/**
 * A widget that holds other widgets and is made active or inactive as a whole, e.g. the panel
 * shown inside an effect parameter readout.
 */
public class Panel extends BaseWidget {
    public Panel(Context context) {
        super(context);
    }

    /** Makes the panel and every widget in it active or inactive. */
    public void setActive(boolean active) {
        // The panel is set first, then each direct child. Deeper widgets are reached only if a
        // child passes the state on.
        setEnabledState(active);
        for (Widget child : children) {
            child.setEnabledState(active);
        }
    }
}
