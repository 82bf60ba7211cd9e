package lorviDex.type13;

import lorviDex.layouts.DefaultLayout;
import lorviDex.page.PageContext;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;
import lorviDex.screen.PageView;
import lorviDex.hd.HdDescriptor;

/**
 * The processor for console type 13 (the HdDescriptor model, whose id is 13). Nothing in the tree gives
 * it pages of its own, so it is driven through the default layout, as the transport processor is.
 */
public final class Type13Processor extends ProcessorBase {
    public Type13Processor() {
        super(new HdDescriptor());
    }

    @Override
    public final NodeFactory createDriver(PageContext context) {
        return new DefaultLayout(new PageView(context));
    }
}
