package lorviDex.transport2;

import lorviDex.layouts.DefaultLayout;
import lorviDex.page.PageContext;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;
import lorviDex.screen.PageView;
import lorviDex.transport.TransportDefinition;

/**
 * Processor definition for the transport, driven through the default layout.
 */
public final class TransportFactory extends ProcessorBase {
    public TransportFactory() {
        super(new TransportDefinition());
    }

    @Override
    public final NodeFactory createDriver(PageContext context) {
        // Each call builds a new page view and layout for the given context.
        return new DefaultLayout(new PageView(context));
    }
}
