/*
 * Chooses which channel builder to create for a bus route by comparing the route against the four
 * route configs held in the device's bus config model. One OpTable instance is created per factory
 * and handed to every builder it returns, so all channel types built by one factory share it.
 */
package lorviDex.channel26;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.bus.BusConfig;
import lorviDex.bus.BusDevice;
import lorviDex.util.Functions;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.scope.ScopeFilter;

public final class ChannelFactory extends NodeBatch<BusDevice> {

    private final OpTable opTable = new OpTable();

    public ChannelFactory(BusDevice device, ScopeFilter scope) {
        super(device, scope);
    }

    /**
     * Picks the channel builder that matches the given bus route, or null for any other route.
     */
    @Override
    public final NodeBuilder<BusDevice> createBuilder(BusRouteConfig routeConfig) {

        Functions.Function2 function = context.getFactory();
        // The cast throws ClassCastException if the context model is not a BusConfig.
        BusConfig busConfig = (BusConfig) context.model;

        // Routes are matched by reference identity with ==, so a route config that equals one of
        // these in content but is a different object falls through to null.
        if (routeConfig == busConfig.inputBus)
            return new ChannelStrip(this, routeConfig, opTable, function);
        else if (routeConfig == busConfig.mixBus)
            return new MixChannel(this, routeConfig, opTable, function);
        else if (routeConfig == busConfig.mainBus)
            return new MainChannel(this, routeConfig, opTable, function);
        else if (routeConfig == busConfig.dcaBus)
            return new DcaChannel(this, routeConfig, opTable, function);

        return null;
    }
}
