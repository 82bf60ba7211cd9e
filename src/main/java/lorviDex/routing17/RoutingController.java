/*
 * Builds the per-bus strips of the TF layout. One RoutingTable, built from the engine's device, is
 * shared by the single SEND router channel and by every RoutingModule that createBuilder makes.
 * Each module also receives the path-builder factory taken from the owning plugin's
 * builderFactory.
 */
package lorviDex.routing17;

import lorviDex.util.Functions;
import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.channel23.SendChannel;
import lorviDex.routing.BusRouteConfig;
import lorviDex.effect2.EffectPluginBase;
import lorviDex.engine.EngineTrack;
import lorviDex.mixer26.YamahaTfDevice;
import lorviDex.scope.ScopeFilter;

public final class RoutingController extends NodeBatch<EffectPluginBase<?>> {
    private final RoutingTable routingTable;
    public final SendChannel<?> router;

    public RoutingController(EngineTrack engine, ScopeFilter scope) {
        super(engine, scope);
        // The cast requires that engine.model already holds the YamahaTfDevice from createModel.
        routingTable= new RoutingTable((YamahaTfDevice)engine.model);
        router= new SendChannel<>(this, ChannelKind.SEND, routingTable);
    }

    @Override
    public final NodeBuilder<EffectPluginBase<?>> createBuilder(BusRouteConfig bus) {
        // The factory comes from the context, which for EngineTrack creates PatchPathNames.
        Functions.Function2 factory= ((EffectPluginBase)super.context).builderFactory();
        return new RoutingModule(this, bus, routingTable, factory);
    }
}
