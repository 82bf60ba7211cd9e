/*
 * Builds the processor around an SqPlugin and hands out its console parts: a ConnectionSelector as
 * the mixer editor and, for a page host, a SetupFactory as the driver.
 */
package lorviDex.factory3;

import lorviDex.mixer4.MixerEditor;
import lorviDex.page.PageContext;
import lorviDex.mixer2.ConnectionSelector;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;
import lorviDex.setup2.SetupFactory;
import lorviDex.sq2.SqPlugin;
import lorviDex.app.Context;

public final class PluginFactory extends ProcessorBase {

    public PluginFactory() {
        super(new SqPlugin());
    }

    @Override
    public final MixerEditor createEditor(Context context) {
        return new ConnectionSelector(context);
    }

    @Override
    public final NodeFactory createDriver(PageContext host) {
        return new SetupFactory(host);
    }
}
