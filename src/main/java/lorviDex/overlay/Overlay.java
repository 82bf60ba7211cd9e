package lorviDex.overlay;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.widgets.Widget;

/**
 * A widget laid over a panel that takes over widgets placed by the panel but not held as its
 * children: every widget it tracks is drawn by the overlay and gets the input that falls on it.
 */
public abstract class Overlay extends BaseWidget {

    /**
     * Only subclasses are made; each one decides how it tracks widgets.
     */
    protected Overlay(Context context) {
        super(context);
    }

    /** Draws the widget and hands it its input from now on; the panel still places it. */
    public abstract void track(Widget widget);
}
