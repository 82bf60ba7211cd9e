/*
 * Builds the processor base from a WingDefinition and creates a new ConsoleDevice for each page
 * context, passing it the engine's command set.
 */
package lorviDex.plugin;

import lorviDex.console.ConsoleDevice;
import lorviDex.page.PageContext;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;
import lorviDex.wing.WingDefinition;

public final class PluginFactory extends ProcessorBase {

	public PluginFactory() {
		super(new WingDefinition());
	}

	@Override
	public final NodeFactory createDriver(PageContext ctx) {
		return new ConsoleDevice(ctx, engine.getCommands());
	}
}
