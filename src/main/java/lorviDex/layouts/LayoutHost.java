package lorviDex.layouts;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

/**
 * The widget that holds the effect layouts of a console's pages; it lays its children out as any
 * widget does.
 */
public class LayoutHost extends BaseWidget {

    /**
     * Adds nothing to BaseWidget; the type alone marks the holder of page layouts.
     */
    public LayoutHost(Context context) {
        super(context);
    }
}
