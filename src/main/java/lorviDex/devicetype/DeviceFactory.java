/*
 * Assembles the device: the base processor gets a CqDevice, editors are ConnectionSelector
 * instances, and each page context gets a ModuleFactory, which brings the built-in module registry
 * and the mode menu.
 */
package lorviDex.devicetype;

import lorviDex.consoleui.ModuleFactory;
import lorviDex.cq.CqDevice;
import lorviDex.app.Context;
import lorviDex.mixer2.ConnectionSelector;
import lorviDex.mixer4.MixerEditor;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;
import lorviDex.page.PageContext;

public final class DeviceFactory extends ProcessorBase {

	public DeviceFactory () {
		super(new CqDevice());
	}

	@Override
	public MixerEditor createEditor(Context context) {
		return new ConnectionSelector(context);
	}

	@Override
	public NodeFactory createDriver(PageContext pageContext) {
		return new ModuleFactory(pageContext);
	}

}
