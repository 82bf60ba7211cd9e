package lorviDex.type3;

import lorviDex.layouts.DefaultLayout;
import lorviDex.page.PageContext;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;
import lorviDex.screen.PageView;
import lorviDex.soundcraftconsole.SoundcraftConsole;

/**
 * The processor for console type 3 (the SoundcraftConsole model, whose id is 3). Nothing in the tree gives
 * it pages of its own, so it is driven through the default layout, as the transport processor is.
 */
public final class Type3Processor extends ProcessorBase {
    public Type3Processor() {
        super(new SoundcraftConsole());
    }

    @Override
    public final NodeFactory createDriver(PageContext context) {
        return new DefaultLayout(new PageView(context));
    }
}
