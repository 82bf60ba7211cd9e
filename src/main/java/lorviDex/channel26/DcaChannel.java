/*
 * Builds a DCA channel as a lean ModuleBase. It keeps a metering condition, a location, a name and
 * a plain collector, but returns null for filter, dynamics, input view, EQ, delay, groups and
 * output, and uses a compact root node. It does not extend ChannelStrip, so it has no bus config
 * step and leaves onNodeReady and configureNode to the base class.
 */
package lorviDex.channel26;

import lorviDex.bus.BusDevice;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.util.Functions;
import lorviDex.modules.ModuleBase;
import lorviDex.observe.Property;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.strips.FactoryBuilder;
import lorviDex.strips.NamedInputRouting;
import lorviDex.band.InputView;
import lorviDex.wrap.OwnerContext;

public final class DcaChannel extends ModuleBase<BusDevice, OwnerContext> {

    public DcaChannel(ChannelFactory nodes, BusRouteConfig routeConfig, OpTable opTable, Functions.Function2 function) {
        super(nodes, routeConfig, opTable, function);
    }

    @Override
    public final Property<Boolean> createCondition() {
        // This is the same condition as ChannelStrip's: a boolean keyed by the owner's key,
        // starting false and registered with the factory.
        Property<Boolean> property = context.metering.createBoolean(owner.getKey(), false);
        factory.register(property);
        return property;
    }

    @Override
    public final RouteInfo createLocation() {
        return new RouteInfo(index, spec);
    }

    @Override
    public final InputRouting createLayout() {
        // The number is not padded, unlike "CH 01": index 0 gives "DCA 1" and index 9 gives "DCA
        // 10".
        String name = "DCA " + (index + 1);
        return new NamedInputRouting(this, name);
    }

    @Override
    public final FilterSettings createDescriptor() {
        return null;
    }

    @Override
    public final AbstractChannelFactory<?> createCollector() {
        // The FactoryBuilder itself is returned as the collector, without the
        // withDefaults().build() step that ChannelStrip uses.
        return new FactoryBuilder(this);
    }

    @Override
    public final Document2 createOutput() {
        return null;
    }

    @Override
    public final DynamicsControls createMode() {
        return null;
    }

    @Override
    public final InputView createFilter() {
        return null;
    }

    @Override
    public final EqProperties createCounter() {
        return null;
    }

    @Override
    public final DelayControls createDelayPolicy() {
        return null;
    }

    @Override
    public final Channel createRootNode() {
        // The root node is a CompactChannel on the context queue, with its flag set to false.
        return new Channel.CompactChannel(context.context.getQueue(), false);
    }

    @Override
    public final GroupRouting createGroups() {
        return null;
    }
}
