package lorviDex.factory;

import lorviDex.dlive.DLiveDevice;
import lorviDex.page.PageContext;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;
import lorviDex.setup.SigGenModule;

/**
 * Processor for the dLive device that creates a {@link SigGenModule} for each page.
 */
public final class ModuleFactory extends ProcessorBase {

    public ModuleFactory() {
        // Every instance is tied to a new dLive device; each page then gets its own SigGenModule
        // driver.
        super(new DLiveDevice());
    }

    @Override
    public final NodeFactory createDriver(PageContext context) {
        return new SigGenModule(context);
    }
}
