package lorviDex.layouts;

import lorviDex.app.Context;
import lorviDex.layout.LayoutFactory;

/**
 * The slot node maker of the console's node factory for its routing items. Nothing in the program
 * declares nodes of its own for these slots, so every slot gets the plain FX type node of
 * {@link lorviDex.layout.Router}.
 */
public final class RoutingItemLayout extends LayoutFactory
{
    /**
     * Only passes the context on; every slot node comes from LayoutFactory unchanged.
     */
    public RoutingItemLayout(Context context)
    {
        super(context);
    }
}
