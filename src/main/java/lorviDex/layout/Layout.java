package lorviDex.layout;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.geom.Vec2;
import lorviDex.widget2.LayoutItem;

/**
 * The panel of an effect, made by a layout factory for the effect node it shows. It is placed
 * through its view, at the size its palette asks for.
 */
public class Layout extends BaseWidget {
    public Layout(Context context) {
        super(context);
    }

    /** The item placed for the panel: the panel itself unless a subclass shows another widget. */
    public LayoutItem getView() {
        return this;
    }

    /** The size the panel asks for. */
    public Vec2 getPalette() {
        return getSize();
    }
}
