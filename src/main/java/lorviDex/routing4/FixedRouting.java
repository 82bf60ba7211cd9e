/*
 * Fixed routing metadata: 17 ports, stride 25, base 35 and ten port descriptors. RoutingBase uses
 * the count as the default binding end, the stride as the FX row's base and the base as the Dyn8
 * row's base. It builds one insert row per descriptor.
 */
package lorviDex.routing4;

import lorviDex.mixer14.ChannelLayout;

/**
 * Routing port metadata with fixed port counts and a fixed port list.
 *
 * @see RoutingPortInfo
 * @see ChannelLayout
 */
public final class FixedRouting extends RoutingPortInfo {

    public FixedRouting(ChannelLayout layout) {
        super(layout);
    }

    // --- Port counts & layout ---

    @Override
    public final int portCount() {
        return 17;
    }

    @Override
    public final int portStride() {
        return 25;
    }

    @Override
    public final int portBase() {
        return 35;
    }

    // --- Port definitions ---

    @Override
    public final RoutingPortInfo.Port[] ports() {
        // Each call builds a new array. The two input-bus entries, indexes 0 and 1, become rows
        // labelled "Ins A" and "Ins B".
        return new RoutingPortInfo.Port[] {
                new RoutingPortInfo.Port(layout.inputBus, 0, 5, 0),
                new RoutingPortInfo.Port(layout.inputBus, 1, 6, 0),
                new RoutingPortInfo.Port(layout.sendRoute, 0, 18, 0),
                new RoutingPortInfo.Port(layout.groupBus, 0, 19, 0),
                new RoutingPortInfo.Port(layout.auxBus, 0, 20, 0),
                new RoutingPortInfo.Port(layout.mixBus, 0, 21, 0),
                new RoutingPortInfo.Port(layout.fxReturnBus, 0, 22, 0),
                new RoutingPortInfo.Port(layout.busRoute, 0, 22,
                        layout.fxReturnBus.count << 1),
                new RoutingPortInfo.Port(layout.insertRoute, 0, 23, 0),
                new RoutingPortInfo.Port(layout.dcaBus, 0, 24, 0) };
    }

}
