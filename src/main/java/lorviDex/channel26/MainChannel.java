/*
 * Main bus variant of the mix channel. It reuses MixChannel's routing, EQ and extended delay, but
 * drops the metering condition and the bus config setting, uses a bare FactoryBuilder, and names
 * its nodes by position.
 */
package lorviDex.channel26;

import lorviDex.channel6.InputRouting;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.util.Functions;
import lorviDex.observe.Property;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.strips.BusConfigSetting;
import lorviDex.strips.FactoryBuilder;
import lorviDex.strips.NamedInputRouting;

public final class MainChannel extends MixChannel {

    public MainChannel(ChannelFactory nodes, BusRouteConfig routeConfig, OpTable opTable, Functions.Function2 function) {
        super(nodes, routeConfig, opTable, function);
    }

    @Override
    public final Property<Boolean> createCondition() {
        return null;
    }

    @Override
    public final AbstractChannelFactory<?> createCollector() {
        return new FactoryBuilder(this);
    }

    @Override
    public final InputRouting createLayout() {
        // Index 0 gives "Main L" and 1 gives "Main R"; every other index, 2 or higher, gives "Main
        // C".
        String name = index == 0 ? "Main L" : index == 1 ? "Main R" : "Main C";
        return new NamedInputRouting(this, name);
    }

    @Override
    protected final BusConfigSetting createBusConfig() {
        // Returning null means ChannelStrip.onNodeReady adds no "busCfg" setting, so configureNode
        // copies no bus value to the nodes.
        return null;
    }
}
