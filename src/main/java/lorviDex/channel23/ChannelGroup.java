/*
 * Builds the channels of the main bus: the first build yields a left/right channel and every later
 * build a mono channel. ChannelRouter creates this builder for the model's main bus. Each build()
 * call picks the nested type from the running index, hands over index and sequence, then lets that
 * channel build itself. The group's own part factories all return null, so every part comes from
 * the nested MixChannel subclasses, which share the stored mix factory.
 */
package lorviDex.channel23;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.console.MixerConsole;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.moduledata.ModuleData;
import lorviDex.modules.ModuleBase;
import lorviDex.observe.Property;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.util.Functions;
import lorviDex.band.InputView;

public final class ChannelGroup extends ModuleBase<MixerConsole, ModuleData> {
    /**
     * Kept typed so it can be handed to each nested channel's constructor; the superclass receives
     * the same object.
     */
    private final Functions.Function2<ModuleData, NodeBuilder<?>> mixFactory;

    public ChannelGroup(ChannelRouter router, BusRouteConfig routing, OpTable ops,
            Functions.Function2 factory) {
        super(router, routing, ops, factory);
        mixFactory = factory;
    }

    @Override
    public final lorviDex.channel5.Channel build() {
        MonoChannel channel;
        // The first call sees index 0 and makes the left/right channel; every later call, such as
        // the second with index 1, makes a mono channel.
        if (index == 0) {
            channel = new LeftRightChannel(builder, spec, resolver, mixFactory);
        } else {
            channel = new MonoChannel(builder, spec, resolver, mixFactory);
        }

        // These assignments overwrite the index the nested constructors set, and createLocation
        // builds the route from the group's sequence; both counters advance once per build.
        channel.index = index++;
        channel.sequence = sequence++;
        return channel.build();
    }

    @Override public final Property<Boolean> createCondition() { return null; }
    @Override public final RouteInfo createLocation() { return null; }
    @Override public final InputRouting createLayout() { return null; }
    @Override public final FilterSettings createDescriptor() { return null; }
    @Override public final AbstractChannelFactory<?> createCollector() { return null; }
    @Override public final DynamicsControls createMode() { return null; }
    @Override public final InputView createFilter() { return null; }
    @Override public final EqProperties createCounter() { return null; }
    @Override public final DelayControls createDelayPolicy() { return null; }
    @Override public final lorviDex.channel5.Channel createRootNode() { return null; }
    @Override public final GroupRouting createGroups() { return null; }
    @Override public final Document2 createOutput() { return null; }

    /**
     * Main-bus channel with the mix-channel parts but named "Mono", bus factory argument 1 and no
     * filter descriptor.
     */
    static class MonoChannel extends MixChannel {
        public MonoChannel(NodeBatch<MixerConsole> batch, BusRouteConfig routing, OpTable ops,
                Functions.Function2<ModuleData, NodeBuilder<?>> factory) {
            super(batch, routing, ops, factory);
            index = 1;
        }

        @Override public InputRouting createLayout() { return new lorviDex.parts.ChannelName(this, "Mono"); }
        @Override public final FilterSettings createDescriptor() { return null; }
        @Override public AbstractChannelFactory<?> createCollector() { return new lorviDex.parts.BusChannelFactory(this, 1); }
    }

    /**
     * Left/right variant for the first main-bus channel: route marked selected, named "LR", bus
     * factory argument 0 and no delay controls.
     */
    static final class LeftRightChannel extends MonoChannel {
        public LeftRightChannel(NodeBatch<MixerConsole> batch, BusRouteConfig routing, OpTable ops,
                Functions.Function2<ModuleData, NodeBuilder<?>> factory) {
            super(batch, routing, ops, factory);
            index = 0;
        }

        @Override
        public final RouteInfo createLocation() {
            // Takes the InputChannel route built from sequence and spec and marks it selected.
            RouteInfo route = super.createLocation();
            route.selected = true;
            return route;
        }

        @Override public final InputRouting createLayout() { return new lorviDex.parts.ChannelName(this, "LR"); }
        @Override public final AbstractChannelFactory<?> createCollector() { return new lorviDex.parts.BusChannelFactory(this, 0); }
        @Override public final DelayControls createDelayPolicy() { return null; }
    }
}
