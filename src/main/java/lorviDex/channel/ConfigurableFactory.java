package lorviDex.channel;

import lorviDex.menu.ItemFactory;
import lorviDex.strip.FaderLayout;
import lorviDex.strip.LayoutItem;
import lorviDex.widgets.Widget;

/**
 * A strip item factory that keeps the layout of the strip it belongs to, which its views are
 * configured from.
 */
public abstract class ConfigurableFactory<V extends Widget> extends ItemFactory<V> {

    /** The layout of the strip this item belongs to. */
    protected final FaderLayout config;

    protected ConfigurableFactory(LayoutItem item, FaderLayout config) {
        super(item);
        // Kept as the reference passed in, so the item shares one layout object with its strip.
        this.config = config;
    }
}
