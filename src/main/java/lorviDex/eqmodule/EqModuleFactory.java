/*
 * Pairs a TouchMix model with the preset provider, so pages driven by this processor get a choice
 * panel at density zero instead of the default compressor item.
 */
package lorviDex.eqmodule;

import lorviDex.processor.ProcessorBase;
import lorviDex.eqfactory.EqPresetProvider;
import lorviDex.routing3.NodeFactory;
import lorviDex.touchmix.TouchMixModel;
import lorviDex.page.PageContext;

public final class EqModuleFactory extends ProcessorBase {

    public EqModuleFactory() {
        super(new TouchMixModel());
    }

    @Override
    public final NodeFactory createDriver(PageContext pageContext) {
        return new EqPresetProvider(pageContext);
    }
}
