package lorviDex.type17;

import lorviDex.layouts.DefaultLayout;
import lorviDex.page.PageContext;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;
import lorviDex.screen.PageView;
import lorviDex.ilive.IliveDevice;

/**
 * The processor for console type 17 (the IliveDevice model, whose id is 17). Nothing in the tree gives
 * it pages of its own, so it is driven through the default layout, as the transport processor is.
 */
public final class Type17Processor extends ProcessorBase {
    public Type17Processor() {
        super(new IliveDevice());
    }

    @Override
    public final NodeFactory createDriver(PageContext context) {
        return new DefaultLayout(new PageView(context));
    }
}
