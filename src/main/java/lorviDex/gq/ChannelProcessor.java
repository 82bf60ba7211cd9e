/*
 * Builds one console channel node for a given bus config, index and sequence, using the slot table
 * passed in to decide which sections the channel gets. build() first resolves the channel's source
 * record through serviceRef and records the index and sequence, then hands off to the base
 * builder. Most create hooks check a slot number with hasSlot and return null when the bus lacks
 * it. Otherwise they delegate to a helper in the tap package that reads back this processor's
 * source, serviceRef, routeConfig and factory. Those helpers expect source to be set, so they only
 * work once build() has done its first step.
 */
package lorviDex.gq;

import lorviDex.observe.Property;
import lorviDex.choice.Choices;
import lorviDex.bindings.DataFactory;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.ops.OpTable;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GateEffect;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.band.InputView;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.send.AbstractSendFactory;
import lorviDex.control.Controllable;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.routing.BusRouteConfig;
import lorviDex.compressor.ui.ParamControl;
import lorviDex.params7.IntParameter;
import lorviDex.params7.ToggleBinding;
import lorviDex.tap.ChainBuilder;
import lorviDex.tap.ChannelMeterBuilder;
import lorviDex.tap.ControlBuilder;
import lorviDex.tap.InputGroupControl;
import lorviDex.tap.MeterPanelBuilder;
import lorviDex.tap.ModelSelector;
import lorviDex.tap.ModuleSection;
import lorviDex.tap.ParamSet;
import lorviDex.tap.TapNodeBuilder;
import lorviDex.channels2.LocalizedStrings;
import lorviDex.hd.CompressorInfo;
import lorviDex.descriptor.DataRecord;
import lorviDex.hd.SideChainInfo;
import lorviDex.hf.ChannelSource;
import lorviDex.mixer14.ChannelLayout;

public class ChannelProcessor extends NodeBuilder<ConsoleBase<? extends ChannelLayout>> {
    /**
     * The channel's source record from serviceRef, null until build() sets it; send, DCA
     * assignment and meter addresses are prefixed from it.
     */
    public ChannelSource source;
    /** The index of the channel's default entry in its route slot's source list; 0 (the first) unless a builder sets it. */
    public int rangeIndex;
    /**
     * The module the channel's sections address, as the service lookups take it: the bus config,
     * and the index and position of the channel being built (set by {@link #build()}).
     */
    public final BusRouteConfig moduleType;
    public int moduleIndex;
    public int moduleVariant;

    /**
     * Makes the descriptor of a channel module: the fader level and on switch of the channel
     * source the console gives for it, under that source's prefix.
     */
    public final lorviDex.descriptor.ModuleDescriptor.Factory descriptorFactory = (type, bus, variant) -> {
        // The lookup happens once per descriptor made; the returned descriptor's three keys read
        // that captured source on every call.
        final ChannelSource module = this.serviceRef.getSource(type, bus, variant);
        return new lorviDex.descriptor.ModuleDescriptor() {
            @Override
            public String basePath() {
                return module.getPrefix();
            }

            @Override
            public String levelKey() {
                return String.valueOf(module.getLevel());
            }

            @Override
            public String onKey() {
                return String.valueOf(module.getMute());
            }
        };
    };

    /** The addresses of the channel's sends, from its source. */
    public final lorviDex.sends.SendAddressMap sendAddresses = new lorviDex.sends.SendAddressMap(this);
    /**
     * Field initializers run after the superclass constructor returns, so this is found then; the
     * descriptor lambda above reads it only when invoked, so declaring it later is fine.
     */
    public final LocalizedStrings<?> serviceRef = context.timer.find(LocalizedStrings.class);

    /** The bus config of the channels built (the builder's spec). */
    public final BusRouteConfig routeConfig;
    /** The console connection the parameters are registered with (the builder's factory). */
    public final Dispatcher events;
    public final Dispatcher dispatcher;

    public ChannelProcessor(NodeBatch<ConsoleBase<? extends ChannelLayout>> factory, BusRouteConfig config, OpTable table) {
        super(factory, config, table);
        // spec is the bus config handed to the superclass; routeConfig and moduleType both alias
        // it, and events and dispatcher both hold the same factory reference.
        routeConfig = spec;
        moduleType = spec;
        events = this.factory;
        dispatcher = this.factory;
    }

    @Override
    public Channel createRootNode() {
        // Each channel root is a DefaultChannel on the context's queue; LinkedProcessor swaps in a
        // compact node.
        return new Channel.DefaultChannel(context.context.getQueue());
    }

    @Override
    public InputRouting createLayout() {
        // Slot 10 turns on the extended layout, which makes ControlBuilder add the range and curve
        // sources after name and colour.
        ControlBuilder<?> builder = this.createNamedBuilder(describe());
        if (hasSlot(10)) {
            builder.setExtended();
        }
        return builder.build();
    }

    /**
     * Subclasses override this to supply a different ControlBuilder for the same label.
     */
    protected ControlBuilder<?> createNamedBuilder(String name) {
        return new ControlBuilder<>(this, name);
    }

    @Override
    public RouteInfo createLocation() {
        RouteInfo location = new RouteInfo(sequence, routeConfig);
        location.currentIndex = index;
        // The selected flag mirrors the bus config's enabled switch; LinkedProcessor leaves it
        // unset.
        location.selected = routeConfig.enabled;
        return location;
    }

    @Override
    public final FilterSettings createDescriptor() {
        // Slot 6 gates the whole section; slots 7 and 11 each add a preamp or output part fetched
        // for this index and sequence, and a bus with slot 6 but neither still gets a bare
        // section.
        if (!hasSlot(6)) {
            return null;
        } else {
            ModuleSection section = new ModuleSection(this);
            if (hasSlot(7)) {
                DataRecord config = serviceRef.getPreamp(routeConfig, index, sequence);
                section.preampControl = new ModuleSection.Preamp(this, config);
            }
            if (hasSlot(11)) {
                DataRecord config = serviceRef.getOutput(routeConfig, index, sequence);
                section.gainControl = new ModuleSection.Output(this, config);
            }
            return section.buildSection();
        }
    }

    @Override
    public AbstractChannelFactory<?> createCollector() {
        // Slot 1 and slot 0 switch on independent parts of the send chain; with neither,
        // ChainBuilder still builds the fader, on switch and sends.
        ChainBuilder<?> collector = new ChainBuilder<>(this);
        if (hasSlot(1)) {
            collector.enablePrimary();
        }
        if (hasSlot(0)) {
            collector.enableSecondary();
        }
        return collector;
    }

    /**
     * Called by ChainBuilder once per route; it passes the current source, so it relies on build()
     * having set it.
     */
    public AbstractSendFactory<ChannelProcessor> createChannel(BusRouteConfig config) {
        return new TapNodeBuilder(this, config, source);
    }

    @Override
    public GroupRouting createGroups() {
        // Slot 9 gives the channel DCA and mute targets built from its source.
        if (!hasSlot(9)) {
            return null;
        } else {
            ChannelMeterBuilder builder = new ChannelMeterBuilder(this, source);
            return builder.buildChannelMeters();
        }
    }

    @Override
    public InputView createFilter() {
        // Slot 8 adds the parameter set for this channel's filter record.
        if (!hasSlot(8)) {
            return null;
        } else {
            return new ParamSet(this, serviceRef.getFilter(routeConfig, index, sequence));
        }
    }

    @Override
    public EqProperties createCounter() {
        // Slot 13 adds the side-chain group control, with one level per console channel.
        if (!hasSlot(13)) {
            return null;
        } else {
            SideChainInfo config = serviceRef.getSideChain(routeConfig, index, sequence);
            return new InputGroupControl(this, config);
        }
    }

    /**
     * Slot 12 yields the gate panel; createOutput returns the same thing, and each call builds a
     * new panel.
     */
    public GateEffect isEnabledFor() {
        if (!hasSlot(12)) {
            return null;
        } else {
            MeterPanelBuilder builder = new MeterPanelBuilder(this);
            return builder.buildMeters();
        }
    }

    @Override
    public final DynamicsControls createMode() {
        return null;
    }

    @Override
    public Controllable createDynGate() {
        // Unlike the other hooks there is no slot check: the channel gets a model selector exactly
        // when serviceRef has a dynamics record for it, which must be a CompressorInfo.
        CompressorInfo config = (CompressorInfo)serviceRef.getDynamics(routeConfig, index, sequence);
        if (config == null) {
            return null;
        } else {
            return new ModelSelector(this, config);
        }
    }

    @Override
    public final DelayControls createDelayPolicy() {
        // Slot 4 wins over slot 5; under ChannelSpecs the two cover disjoint buses (inputs and aux
        // versus group through matrix), so at most one delay range applies.
        if (hasSlot(4)) {
            return new ParamControl(this, serviceRef.getDelay(routeConfig, index, sequence), style.delayRange).buildLayout();
        }
        if (hasSlot(5)) {
            return new ParamControl(this, serviceRef.getDelay(routeConfig, index, sequence), style.extendedDelayRange).buildLayout();
        }
        return null;
    }

    @Override
    public Channel build() {
        // The source must be resolved before super.build(), since the hooks and their helpers read
        // it.
        source = serviceRef.getSource(routeConfig, index, sequence);
        moduleIndex = index;
        moduleVariant = sequence;
        return super.build();
    }

    @Override
    public void onNodeReady(Channel target) {
        // The metering runtimes of these consoles (console2.StateUpdater, metering.MeteringBase)
        // give every channel but the inputs, FX returns and DCAs a second level and its alternate:
        // the stereo channels' right side, the buses' post-fader level.
        int type = spec.type;
        if (type != 0 && type != 3 && type != 8) {
            target.curveOut = new lorviDex.model2.PeakValue();
            target.curveOutAlt = new lorviDex.model2.PeakValue();
        }
    }

    @Override
    public Property<Boolean> createCondition() {
        // One IntParameter per DCA, addressed by the source prefix plus the i-th assignment,
        // defaulting to 0 and registered with the factory. With a single DCA that one parameter is
        // wrapped in a DataFactory; otherwise all of them are combined in a ToggleBinding, which
        // also receives the empty array when the layout has no DCAs.
        int size = ((ChannelLayout)context.model).dcaBus.count;
        Property[] params = new Property[size];

        for(int i = 0; i < size; ++i) {
            IntParameter param = new IntParameter(factory, source.getPrefix() + "/" + source.getAssignment(i), 0, (Choices)null);
            factory.register(param);
            params[i] = param;
        }

        if (size == 1) {
            return new DataFactory(params[0], 1, 0);
        }
        return new ToggleBinding(params);
    }

    @Override
    public Document2 createOutput() {
        // The output section is the gate panel, so it exists only under slot 12.
        return isEnabledFor();
    }
}
