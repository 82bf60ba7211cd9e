package lorviDex.type2;

import lorviDex.layouts.DefaultLayout;
import lorviDex.page.PageContext;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;
import lorviDex.screen.PageView;
import lorviDex.xair.XAirDevice;

/**
 * The processor for console type 2 (the XAirDevice model, whose id is 2). Nothing in the tree gives
 * it pages of its own, so it is driven through the default layout, as the transport processor is
 * (rulings 2).
 */
public final class Type2Processor extends ProcessorBase {
    public Type2Processor() {
        super(new XAirDevice());
    }

    @Override
    public final NodeFactory createDriver(PageContext context) {
        return new DefaultLayout(new PageView(context));
    }
}
