/*
 * Configures a ProcessorBase with an SdDriver and supplies a ProcessorFactory as the node factory
 * for each page context.
 */
package lorviDex.defaultkit;

import lorviDex.processor.ProcessorBase;
import lorviDex.processing.ProcessorFactory;
import lorviDex.routing3.NodeFactory;
import lorviDex.sd2.SdDriver;
import lorviDex.page.PageContext;

public final class DefaultKitFactory extends ProcessorBase {

    public DefaultKitFactory() {
        super(new SdDriver());
    }

    @Override
    public final NodeFactory createDriver(PageContext context) {
        // A new factory is built on every call, so pages never share one.
        return new ProcessorFactory(context);
    }
}
