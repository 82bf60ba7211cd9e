/*
 * Builds the bare channel nodes of the effects-send bus, which ChannelRouter creates at
 * construction. Each build gives a node only a negative route position and an "FxSnd" name; every
 * other part factory returns null.
 */
package lorviDex.channel23;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.data.DataAdapter;
import lorviDex.data.DelegatingAdapter;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.format.Formatter2;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.band.InputView;

public final class SendChannel<T extends ConsoleBase<?>> extends NodeBuilder<T> {
    public SendChannel(NodeBatch<T> batch, BusRouteConfig routing, OpTable ops) {
        super(batch, routing, ops);
    }

    @Override
    public final Channel build() {
        Channel channel = new Channel.DefaultChannel(context.context.getQueue());
        // Position is -1 - index, so index 0 gives -1 and index 3 gives -4; for non-negative
        // indexes it stays below zero.
        channel.routeInfo = new RouteInfo(-1 + -1 * index, spec);
        channel.setConfig(createLayout());
        // Called only after the position and name have used the current index.
        advance();
        return channel;
    }

    @Override public final Property<Boolean> createCondition() { return null; }
    @Override public final RouteInfo createLocation() { return null; }
    
    @Override public final InputRouting createLayout() {
        InputRouting routing = new InputRouting();
        // The name wraps a named adapter in a DelegatingAdapter holding "FxSnd " plus padTwo of
        // the one-based index, e.g. padTwo(1) for index 0.
        routing.setPropertyValue(new DelegatingAdapter<String>(DataAdapter.named(""), "FxSnd " + Formatter2.padTwo(index + 1)));
        return routing;
    }
    
    @Override public final FilterSettings createDescriptor() { return null; }
    @Override public final AbstractChannelFactory<?> createCollector() { return null; }
    @Override public final DynamicsControls createMode() { return null; }
    @Override public final InputView createFilter() { return null; }
    @Override public final EqProperties createCounter() { return null; }
    @Override public final DelayControls createDelayPolicy() { return null; }
    @Override public final Channel createRootNode() { return null; }
    @Override public final GroupRouting createGroups() { return null; }
    @Override public final Document2 createOutput() { return null; }
}
