package lorviDex.models;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.layout10.DLiveMixer;
import lorviDex.builder.NodeBuilder;
import lorviDex.builder.NodeBatch;
import lorviDex.patch.PatchEditor;
import lorviDex.scope.ScopeFilter;
import lorviDex.source.SecondarySourceNode;

/**
 * Creates the source nodes for the channels of model devices.
 */
public final class ModelFactory extends
    NodeBatch<ConsoleBase<? extends ChannelLayout>> {

    protected final ModelChannelList channelConfigs;

    /**
     * Creates a new factory with all possible channel ops.
     *
     * @param editor the editor providing the layout
     * @param ports the scope filter
     */
    public ModelFactory(final PatchEditor editor, final ScopeFilter ports) {
        super(editor, ports);

        channelConfigs = new ModelChannelList((DLiveMixer) editor.model);
    }

    @Override
    public final NodeBuilder<ConsoleBase<? extends ChannelLayout>>
        createBuilder(final BusRouteConfig id) {
        // Buses are matched by reference against the layout's primary and secondary bus, not by
        // equality.
        final ChannelLayout cfg = (ChannelLayout) context.model;
        if (id == cfg.primaryBus)
            return new ModelSource(this, id, channelConfigs);
        else if (id == cfg.secondaryBus)
            return new SecondarySourceNode(this, id, channelConfigs);
        else
            return new ModelSourceBase(this, id, channelConfigs);
    }
}
