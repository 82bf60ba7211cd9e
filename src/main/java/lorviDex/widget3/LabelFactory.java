package lorviDex.widget3;

import lorviDex.app.Context;
import lorviDex.label2.TextLabel;

/**
 * Makes the label a button shows, e.g. a label with an icon for a tab.
 */
public interface LabelFactory {
    /**
     * Called with the button's text; the returned label is what the button shows.
     */
    TextLabel createLabel(Context context, String text);
}
