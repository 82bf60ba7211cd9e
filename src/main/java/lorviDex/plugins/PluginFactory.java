/*
 * Registers the plugin by passing a new Dm3Plugin to ProcessorBase, and for each page context
 * returns a new DefaultLayout built on a PageView of that context.
 */
package lorviDex.plugins;

import lorviDex.screen.PageView;
import lorviDex.dm3.Dm3Plugin;
import lorviDex.layouts.DefaultLayout;
import lorviDex.page.PageContext;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing3.NodeFactory;

public final class PluginFactory extends ProcessorBase
{
    public PluginFactory()
    {
        super(new Dm3Plugin());
    }

    @Override
    public final NodeFactory createDriver(PageContext context)
    {
        return new DefaultLayout(new PageView(context));
    }
}
