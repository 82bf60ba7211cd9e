/*
 * Processor entry that pairs a Dm7Definition with a SceneProvider; each createDriver call wraps
 * the given page context in a new PageView and returns a new provider.
 */
package lorviDex.factory5;

import lorviDex.dm7.Dm7Definition;
import lorviDex.layout.SceneProvider;
import lorviDex.page.PageContext;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;
import lorviDex.screen.PageView;

public final class LayoutControllerFactory extends ProcessorBase {
    public LayoutControllerFactory() {
        super(new Dm7Definition());
    }

    @Override
    public final NodeFactory createDriver(PageContext context) {
        return new SceneProvider(new PageView(context));
    }
}
