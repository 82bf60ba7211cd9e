/*
 * Wraps an AvantisDescriptor engine and gives each page a MixerModel as its driver;
 * ProcessorBase.create returns this for type 10.
 */
package lorviDex.type10;

import lorviDex.avantis.AvantisDescriptor;
import lorviDex.page.PageContext;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;
import lorviDex.type10ui.MixerModel;

public final class DefaultProcessor extends ProcessorBase {

    public DefaultProcessor() {
        super(new AvantisDescriptor());
    }

    @Override
    public final NodeFactory createDriver(PageContext context) {
        return new MixerModel(context);
    }
}
