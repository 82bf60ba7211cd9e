package lorviDex.channel;

import lorviDex.strip.FaderLayout;
import lorviDex.strip.LayoutItem;
import lorviDex.strip.StripItem;
import lorviDex.widgets.Widget;

/**
 * A strip item that also keeps the layout of the strip it belongs to, for the widgets it makes.
 */
public abstract class ConfigurableItem<V extends Widget> extends StripItem<V> {

    /** The layout of the strip this item belongs to. */
    protected final FaderLayout layout;

    protected ConfigurableItem(LayoutItem item, FaderLayout layout) {
        super(item);
        // Kept as the reference passed in, so the item shares one layout object with its strip.
        this.layout = layout;
    }
}
