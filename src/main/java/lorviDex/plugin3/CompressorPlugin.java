/*
 * Processor whose base is built around a new device object. Its createDriver returns a new
 * ConsoleSetupModule for the given page context on every call.
 */
package lorviDex.plugin3;

import lorviDex.consolesetup2.ConsoleSetupModule;
import lorviDex.sldevice.StudioLiveIIIDevice;
import lorviDex.page.PageContext;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;

public final class CompressorPlugin extends ProcessorBase
{
	public CompressorPlugin()
	{
		super(new StudioLiveIIIDevice());
	}

	@Override
	public final NodeFactory createDriver(PageContext context)
	{
		return new ConsoleSetupModule(context);
	}
}
