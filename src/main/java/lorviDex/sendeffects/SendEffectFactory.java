package lorviDex.sendeffects;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.chain.ProcessorLookup;
import lorviDex.channel5.Channel;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.channel28.LabelGroup;
import lorviDex.channelstrip2.FlagArrayFactory;
import lorviDex.channelstrip2.InputSetFactory;
import lorviDex.channelstrip2.MeterModeHandler;
import lorviDex.channelstrip2.TagList;
import lorviDex.compressor3.GateModule2;
import lorviDex.control.Controllable;
import lorviDex.data.DataAdapter;
import lorviDex.data.DelegatingAdapter;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.band.InputView;
import lorviDex.dynamics6.DynamicsPlugin;
import lorviDex.effect.SendEffectStrip;
import lorviDex.mix.MixerBuilder;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.scope.ScopeFilter;
import lorviDex.send2.AbstractChannelFactory;

/**
 * Builds the channels of a routing console, one {@link SendEffectStrip} per channel of each bus:
 * the strip's input config (a dual-route label group, as channel14.RouteSource reads it), input
 * settings, mix and sends, gate and dynamics sections, group targets and, on input and aux
 * channels (the strips whose delay paths the path builder gives), the delay, from the section
 * builders made for these strips. Sections no builder gives (the channel's own EQs, output,
 * inserts) are not built. R2: nothing gives the strips' op table, so each bus gets an empty one
 * and the optional sections that depend on it are left out.
 */
public final class SendEffectFactory extends NodeBatch<ConsoleBase<?>> {

    public SendEffectFactory(ConsoleBase<?> console, ScopeFilter filter) {
        super(console, filter);
    }

    @Override
    protected NodeBuilder<ConsoleBase<?>> createBuilder(BusRouteConfig bus) {
        return new Strip(this, bus);
    }

    /** The strip of one channel. */
    static final class Strip extends SendEffectStrip {

        Strip(NodeBatch<ConsoleBase<?>> batch, BusRouteConfig bus) {
            super(batch, bus, new OpTable());
        }

        /** The channel: a processor lookup with the strip's tag list, as routesync.SendLinker and SendSync take every channel. */
        @Override
        public Channel createRootNode() {
            ProcessorLookup channel = new ProcessorLookup(context.context.getQueue());
            channel.tagList = new TagList(this);
            return channel;
        }

        /** The channel has no solo condition of its own. */
        @Override
        protected Property<Boolean> createCondition() {
            return null;
        }

        /**
         * The channel's input: named by the strip's label; a label group, whose routes (none until a
         * source is set) channel14.RouteSource reads.
         */
        @Override
        protected InputRouting createLayout() {
            InputRouting routing = new LabelGroup();
            routing.setPropertyValue(new DelegatingAdapter<String>(DataAdapter.named(label), label));
            return routing;
        }

        @Override
        protected FilterSettings createDescriptor() {
            return new InputSetFactory(this).create();
        }

        @Override
        protected AbstractChannelFactory<?> createCollector() {
            return new MixerBuilder(this);
        }

        @Override
        protected Controllable createGateTrigger() {
            return new GateModule2(this, node);
        }

        @Override
        protected Controllable createDynGate() {
            return new DynamicsPlugin(this, node);
        }

        @Override
        protected Document2 createOutput() {
            return null;
        }

        @Override
        protected DynamicsControls createMode() {
            return null;
        }

        @Override
        protected InputView createFilter() {
            return null;
        }

        @Override
        protected EqProperties createCounter() {
            return null;
        }

        /** The delay with its switchable unit, on input and aux channels (route types 0 and 1). */
        @Override
        protected DelayControls createDelayPolicy() {
            if (spec.type != 0 && spec.type != 1)
                return null;
            return new MeterModeHandler(this);
        }

        /** The DCA and mute group targets of the strip. */
        @Override
        protected GroupRouting createGroups() {
            return new FlagArrayFactory(this).create();
        }
    }
}
