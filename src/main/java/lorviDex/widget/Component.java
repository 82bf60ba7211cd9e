package lorviDex.widget;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

/**
 * A panel that a channel page shows as its whole content.
 */
public abstract class Component extends BaseWidget {

    /**
     * Adds nothing to BaseWidget; it marks panels a channel page can show as a whole.
     */
    public Component(Context context) {
        super(context);
    }
}
