/*
 * A reduced channel builder, chosen by ProcessorFactory for the model's sides config, that keeps
 * name, colour, a plain send chain and meters. Its build() runs its own fixed sequence instead of
 * the parent's, and the condition, groups, dynamics and counter hooks return null.
 */
package lorviDex.gq;

import lorviDex.observe.Property;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.builder.NodeBatch;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.ops.OpTable;
import lorviDex.channel6.GroupRouting;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.control.Controllable;
import lorviDex.document.EqProperties;
import lorviDex.routing.BusRouteConfig;
import lorviDex.tap.ChainBuilder;
import lorviDex.mixer14.ChannelLayout;

public final class LinkedProcessor extends ChannelProcessor {
    public LinkedProcessor(NodeBatch<ConsoleBase<? extends ChannelLayout>> factory, BusRouteConfig config, OpTable table) {
        super(factory, config, table);
    }

    @Override
    public final Channel createRootNode() {
        return new Channel.CompactChannel(context.context.getQueue(), false);
    }

    @Override
    public final Channel build() {
        // Source first, then the root node, because the layout's range sources and the send chain
        // read them.
        this.source = serviceRef.getSource(routeConfig, index, sequence);
        this.node = createRootNode();
        this.resolveScope();
        this.node.routeInfo = createLocation();
        this.node.setConfig(createLayout());
        this.node.setMixer(createCollector().withActive(isActive()).build());
        this.node.meters = createMeters();
        advance();
        return this.node;
    }

    @Override
    public final Property<Boolean> createCondition() {
        return null;
    }

    @Override
    public final GroupRouting createGroups() {
        return null;
    }

    @Override
    public final RouteInfo createLocation() {
        RouteInfo location = new RouteInfo(sequence, routeConfig);
        // Unlike the parent, the selected flag is left at its default here.
        location.currentIndex = index;
        return location;
    }

    @Override
    public final AbstractChannelFactory<?> createCollector() {
        // No primary or secondary part is enabled, whatever the slot table says.
        return new ChainBuilder<>(this);
    }

    @Override
    public final Controllable createDynGate() {
        return null;
    }

    @Override
    public final EqProperties createCounter() {
        return null;
    }
}
