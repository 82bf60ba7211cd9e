/*
 * Processor for a device descriptor, a GldDescriptor by default. createDriver gives each page host
 * a FactoryView that uses the engine's command set.
 */
package lorviDex.preset3;

import lorviDex.gld.GldDescriptor;
import lorviDex.ilive.IliveDevice;
import lorviDex.factory6.FactoryView;
import lorviDex.page.PageContext;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;

public class PresetPanel extends ProcessorBase {

    public PresetPanel() {
        super(new GldDescriptor());
    }

    public PresetPanel(IliveDevice dynamics) {
        super(dynamics);
    }

    @Override
    public NodeFactory createDriver(PageContext host) {
        return new FactoryView(host, engine.getCommands());
    }
}
