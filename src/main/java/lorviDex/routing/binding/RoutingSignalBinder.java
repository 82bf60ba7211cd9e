/*
 * Builds a strip's gate controls by passing the strip's factory to a GateBuilder.
 */
package lorviDex.routing.binding;

import lorviDex.modules.GateControls;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.dynamics9.GateBuilder;
import lorviDex.routing17.RoutingModule;
import lorviDex.strips.ChannelStrip;

public final class RoutingSignalBinder extends TypedFactoryChannel<GateControls, ChannelStrip> {
    public RoutingSignalBinder(RoutingModule module) {
        super(module);
    }

    public final GateControls createSignalRoute() {
        GateBuilder builder;
        return (builder= new GateBuilder(super.factory)).buildGate();
    }

}
