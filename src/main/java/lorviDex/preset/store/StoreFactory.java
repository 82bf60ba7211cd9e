/*
 * A ProcessorBase built on a new MixerFactory, whose createDriver gives each page context a plain
 * ProcessorFactory instance.
 */
package lorviDex.preset.store;

import lorviDex.mxrplugin.MixerFactory;
import lorviDex.page.PageContext;
import lorviDex.processing.ProcessorFactory;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;

public final class StoreFactory extends ProcessorBase {
    public StoreFactory() {
        super(new MixerFactory());
    }

    @Override
    public final NodeFactory createDriver(PageContext pageContext) {
        return new ProcessorFactory(pageContext);
    }
}
