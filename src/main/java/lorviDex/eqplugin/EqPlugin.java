/*
 * Processor for the Vi model that uses the plain processor factory as its page driver and a HiQNet
 * address panel as its editor; subclasses may replace the driver but not the editor.
 */
package lorviDex.eqplugin;

import lorviDex.processor.ProcessorBase;
import lorviDex.app.Context;
import lorviDex.dynamics.HiQNetAddressPanel;
import lorviDex.mixer4.MixerEditor;
import lorviDex.processing.ProcessorFactory;
import lorviDex.routing3.NodeFactory;
import lorviDex.vi.ViDevice;
import lorviDex.page.PageContext;

public class EqPlugin extends ProcessorBase {

    public EqPlugin() {
        // The no-argument form uses a new Vi model.
        super(new ViDevice());
    }

    /**
     * Lets a caller supply an existing model instead of a new one.
     */
    public EqPlugin(ViDevice model) {
        super(model);
    }

    @Override
    public NodeFactory createDriver(PageContext pageContext) {
        return new ProcessorFactory(pageContext);
    }

    @Override
    public final MixerEditor createEditor(Context ac) {
        return new HiQNetAddressPanel(ac);
    }
}
