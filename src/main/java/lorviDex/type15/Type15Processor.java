package lorviDex.type15;

import lorviDex.layouts.DefaultLayout;
import lorviDex.page.PageContext;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;
import lorviDex.screen.PageView;
import lorviDex.yamahadesk.YamahaDesk;

/**
 * The processor for console type 15 (the YamahaDesk model, whose id is 15). Nothing in the tree gives
 * it pages of its own, so it is driven through the default layout, as the transport processor is.
 */
public final class Type15Processor extends ProcessorBase {
    public Type15Processor() {
        super(new YamahaDesk());
    }

    @Override
    public final NodeFactory createDriver(PageContext context) {
        return new DefaultLayout(new PageView(context));
    }
}
