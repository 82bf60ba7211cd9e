/*
 * Plugin entry that wraps a UiPlugin and, for each page context, hands out a ChannelStripFactory
 * driver using the engine's command set.
 */
package lorviDex.factory4;

import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;
import lorviDex.ui2.UiPlugin;
import lorviDex.page.PageContext;

public final class PluginFactory extends ProcessorBase {

    public PluginFactory() {
        super(new UiPlugin());
    }

    @Override
    public final NodeFactory createDriver(PageContext page) {
        // A new driver is made on every call, sharing only the engine's commands.
        return new ChannelStripFactory(page, engine.getCommands());
    }
}
