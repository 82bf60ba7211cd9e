package lorviDex.type1;

import lorviDex.layouts.DefaultLayout;
import lorviDex.page.PageContext;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;
import lorviDex.screen.PageView;
import lorviDex.tribeconsole.TribeConsole;

/**
 * The processor for console type 1 (the TribeConsole model, whose id is 1). Nothing in the tree gives
 * it pages of its own, so it is driven through the default layout, as the transport processor is.
 */
public final class Type1Processor extends ProcessorBase {
    public Type1Processor() {
        super(new TribeConsole());
    }

    @Override
    public final NodeFactory createDriver(PageContext context) {
        return new DefaultLayout(new PageView(context));
    }
}
