/*
 * Configures a ProcessorBase with a MackieDlDriver and supplies a SetupViewFactory as the node
 * factory for each page context.
 */
package lorviDex.altkit;

import lorviDex.processor.ProcessorBase;
import lorviDex.dl.device.MackieDlDriver;
import lorviDex.routing3.NodeFactory;
import lorviDex.setup3.SetupViewFactory;
import lorviDex.page.PageContext;

public final class AltKitFactory extends ProcessorBase {

    public AltKitFactory() {
        super(new MackieDlDriver());
    }

    @Override
    public final NodeFactory createDriver(PageContext context) {
        // A new factory is built on every call, so pages never share one.
        return new SetupViewFactory(context);
    }
}
