package lorviDex.routing.binding;

import lorviDex.channel6.GateEffect;
import lorviDex.channel6.TypedChannel;
import lorviDex.dynamics9.GateBuilder;
import lorviDex.routing17.RoutingModule;
import lorviDex.strips.ChannelStrip;

/**
 * Binds a routing strip to a gate built for its owner.
 */
public final class RoutingSignalBinder extends TypedChannel<GateEffect, ChannelStrip> {
    public RoutingSignalBinder(RoutingModule module) {
        super(module);
    }

    /**
     * Builds a fresh gate on each call; nothing is cached.
     */
    public final GateEffect createSignalRoute() {
        GateBuilder builder;
        return (builder= new GateBuilder(super.owner)).buildGate();
    }

}
