package lorviDex.plugin2;

import lorviDex.binding4.Binding;
import lorviDex.routing3.NodeFactory;
import lorviDex.editing.EditSession;
import lorviDex.menuhandler.MenuHandler;
import lorviDex.mix2.MixContext;
import lorviDex.nodes2.ConsoleModuleFactory;
import lorviDex.page.PageContext;
import lorviDex.processor.ProcessorBase;
import lorviDex.hd.HdDescriptor;
import lorviDex.layers.LayerRegistry;
import lorviDex.views2.ChannelRouting;
import lorviDex.views2.SelectionController;

import java.util.List;

/**
 * Processor for this console profile, wiring in the menu handler, the selection and routing
 * bindings and the module factory.
 */
public final class ConsoleFactory extends ProcessorBase
{
    public ConsoleFactory()
    {
        super(new HdDescriptor());
    }

    /**
     * Returns the action handler that supplies the console menu model.
     */
    @Override
    public final EditSession createSession(MixContext console)
    {
        return new MenuHandler(console);
    }

    @Override
    public final List<Binding> createChannelViews(MixContext console)
    {
        /* Call the super implementation to create the default modules.
         */
        List<Binding> models = super.createChannelViews(console);

        // Restricted devices get only the default bindings, without page syncing or bus routing.
        boolean restricted = console.getDevice().capabilities.restricted;

        /* Return only the default modules on a restricted device.
        */
        if (restricted)
            return models;

        /* Add the module that keeps the selected channel page in sync.
        */
        models.add(new SelectionController(console));

        /* Add the module that maps the channels of the mixer buses.
        */
        models.add(new ChannelRouting(console));

        /* Return the list of created modules.
         */
        return models;
    }

    /**
     * Returns a new node factory for the specified page context.
     *
     * @param console the page context used by the returned node factory.
     * @return new instance.
     */
    @Override
    public final NodeFactory createDriver(PageContext console)
    {
        return new ConsoleModuleFactory(console, this.engine.getCommands());
    }

    /**
     * Returns the registry for the specified context, which is the action handler created by
     * {@link #createSession(MixContext)}.
     *
     * @param console the console for the returned registry.
     * @return the registry.
     */
    @Override
    public final LayerRegistry createEditor(MixContext console)
    {
        // The editor is a new menu handler each call, not the instance from an earlier
        // createSession call.
        return this.createSession(console);
    }
}
