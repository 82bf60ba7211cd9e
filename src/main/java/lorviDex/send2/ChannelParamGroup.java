package lorviDex.send2;

import lorviDex.channel5.Channel;
import lorviDex.channel5.Gated;
import lorviDex.channel6.Params;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.descriptor.Descriptor;
import lorviDex.descriptor.ItemDescriptor;
import lorviDex.util.Functions;
import lorviDex.choice.ChoiceOption;
import lorviDex.persist.Stored;
import lorviDex.observe.Property;
import lorviDex.routing.BusRouteConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored parameters of one channel, with up to 32 sends.
 */
public class ChannelParamGroup extends ContainerNode implements Gated {
    @Stored(size = 32, key = "sends")
    public SendParam[] sends;
    @Stored(key = "fdr")
    public Property<Float> fader;
    /** The channel's mode switch (see ModeSwitch); null unless the channel's builder sets one. */
    public lorviDex.params.ModeSwitch modeSwitch;
    @Stored(key = "on")
    public Property<Boolean> onParam;
    /** Changes of the channel's on switch ({@link #onParam}), for listeners that follow it as set then. */
    public final lorviDex.observe.ChangeEvents events = new lorviDex.observe.ChangeEvents(() -> new Property<?>[] { onParam });
    @Stored(key = "st")
    public Property<Boolean> stereoOn;
    @Stored(key = "m")
    public Property<Boolean> monoOn;
    @Stored(key = "mlvl")
    public Property<Float> monoLevel;
    @Stored(key = "pan")
    public Property<Float> panParam;
    public Property<Float> trim;
    /** The switch that excludes the channel from its direct out; null for a channel without one. */
    public Property<Boolean> exclude;
    /** The channel's own bit of its submask, for channels that have one. */
    public Property<Boolean> submask;
    /** The channel's gain, where its builder sets one. */
    public Property<Float> gain;
    /** The channel's toggle, where its builder sets one. */
    public Property<Boolean> toggle;
    /** The channel's fallback switch, where its builder sets one. */
    public Property<Boolean> fallback;
    /** The property the channel's linked controls follow; null unless its builder sets one. */
    public Property<?> source;
    /** The bindings that make this channel's controls follow others. */
    public final java.util.List<lorviDex.binding6.Binding> bindings = new java.util.ArrayList<>();

    public final void addBinding(final lorviDex.binding6.Binding binding) {
        bindings.add(binding);
    }
    /** The channel's mute handler ({@link lorviDex.handlers.ChannelHandler}), where its console gives one; else null. */
    public Object handler;
    /** The engine that processes the channel's mix, where its console gives one; else null. */
    public Object engine;

    /** The sends of this channel; subclasses that keep them elsewhere return those. */
    public SendParam[] getSends() {
        return sends;
    }

    /**
     * Declares a descriptor for every slot but adds only the selected sends. The j-th selected
     * send takes descriptor "j", so keys follow the filtered position. With slots 0..3 and slot 1
     * disabled, slots 0, 2 and 3 get "0", "1" and "2".
     */
    public final void populate(final Channel channel, final ConsoleBase<?> consoleBase) {
        final GroupBlock sendGroup = new GroupBlock();
        final Descriptor addNestedChild = sendGroup.getProperty();
        addNestedChild.key = "sends";
        addNestedChild.label = "Sends";
        addNestedChild.type = 6;
        addNestedChild.compact();
        for (int i = 0; i < this.sends.length; ++i) {
            final ItemDescriptor item = new ItemDescriptor();
            item.key = String.valueOf(i);
            addNestedChild.addChild(item);
        }
        final ChoiceOption<SendParam>[] selectSends = this.selectSends(consoleBase);
        for (int j = 0; j < selectSends.length; ++j) {
            final SendParam send = selectSends[j].label;
            send.setDescriptor(addNestedChild.child(String.valueOf(j)));
            sendGroup.addChild(send, false);
        }
        this.addChild(sendGroup, true);
        final ContainerNode nestedGroup = new ContainerNode();
        final Descriptor levelData = nestedGroup.getProperty();
        levelData.key = "levelData";
        levelData.type = 7;
        levelData.expanded().primary();
        // The -1 entry is added before one entry per console cell, so it always comes first.
        nestedGroup.addChild(new SendChannelControls(channel, -1, consoleBase), false);
        final ChoiceOption[] cells = consoleBase.cells;
        for (int length = cells.length, k = 0; k < length; ++k) {
            final ChoiceOption cell = cells[k];
            nestedGroup.addChild(new SendChannelControls(channel, cell.index, consoleBase), false);
        }
        // The level group hangs under the channel's properties, not under this node.
        channel.properties.addChild(nestedGroup, true);
    }

    public final void setFader(final Property<Float> fader) {
        this.fader = fader;
        final Descriptor addItem = this.addTypedProperty(((Params.MeterParams) null).level, fader);
        addItem.label = "Fader";
        addItem.type = 8;
    }

    public final void setOn(final Property<Boolean> onParam) {
        this.onParam = onParam;
        final Descriptor addItem = this.addTypedProperty(((Params.MeterParams) null).enabled, onParam);
        addItem.label = "On (mute)";
        addItem.type = 11;
        addItem.primary();
        // The same on property is registered twice, under the on key and the onRaw key.
        final Descriptor rawItem = this.addTypedProperty(((Params.MeterParams) null).rawEnabled, onParam);
        rawItem.label = "On (mute, raw)";
        rawItem.type = 11;
    }

    public final void setPan(final Property<Float> panParam) {
        this.panParam = panParam;
        final Descriptor addItem = this.addTypedProperty(((Params.MeterParams) null).pan, panParam);
        addItem.label = "Pan";
        addItem.type = 12;
    }

    /**
     * The channel's gain as the builders that name the fader so give it (amp.SectionBuilder, SQ's
     * channels): it is the fader, which the strips, pages and the web API read.
     */
    public final void setGain(final Property<Float> gain) {
        this.gain = gain;
        setFader(gain);
    }

    /** Further controls of the channel that its builder adds (e.g. feedback and send-name switches). */
    public final java.util.List<Property<?>> extras = new java.util.ArrayList<>();

    public final void add(final Property<Float> control) {
        extras.add(control);
    }

    public final void addParam(final Property<Boolean> control) {
        extras.add(control);
    }

    public final void setFallback(final Property<Boolean> fallback) {
        this.fallback = fallback;
    }

    public final void setToggle(final Property<Boolean> toggle) {
        this.toggle = toggle;
    }

    /** Sets the switch that excludes the channel from its direct out, shown under "exclude". */
    public final void setExclude(final Property<Boolean> exclude) {
        this.exclude = exclude;
        this.addNamedProperty("exclude", exclude).label = "Exclude";
    }

    public final void setSubmask(final Property<Boolean> submask) {
        this.submask = submask;
    }

    /** Sets the trim and registers it under the trim key, labelled "Trim". */
    public final void setTrim(final Property<Float> trim) {
        this.trim = trim;
        this.addTypedProperty(Params.PhaseParams.trim, trim).label = "Trim";
    }

    /** The phase (polarity) switch of the channel, shown under the phase inverted key. */

    /** Adds the mixer attachment of the channel to the mix section. */
    public final void attach(final lorviDex.attachments.MixerAttachment attachment) {
        addChild(attachment, false);
    }

    public final void setPhase(final Property<Boolean> phase) {
        this.addTypedProperty(Params.PhaseParams.inverted, phase);
    }

    public final void setStereoOn(final Property<Boolean> stereoOn) {
        this.stereoOn = stereoOn;
        // A null property removes the entry instead of registering null.
        if (stereoOn == null) {
            this.remove(((Params.MeterParams) null).stereoOn.key, false);
        }
        else {
            this.addTypedProperty(((Params.MeterParams) null).stereoOn, stereoOn).label = "Stereo On";
        }
    }

    public final void setMonoOn(final Property<Boolean> monoOn) {
        this.monoOn = monoOn;
        this.addTypedProperty(((Params.MeterParams) null).midOn, monoOn).label = "Mono On";
    }

    public final void setMonoLevel(final Property<Float> monoLevel) {
        this.monoLevel = monoLevel;
        this.addTypedProperty(((Params.MeterParams) null).midLevel, monoLevel).label = "Mono level";
    }

    /** The stereo image (width) of the channel, registered under the width key. */
    public final void addImage(final Property<Float> image) {
        this.addTypedProperty(((Params.MeterParams) null).width, image).label = "Image";
    }

    @Override
    public final Property<Boolean> condition() {
        return this.onParam;
    }

    public final int index() {
        return 0;
    }

    @Override
    public final int position() {
        return index();
    }

    public ChoiceOption<SendParam>[] selectSends(final ConsoleBase<?> consoleBase) {
        // Keeps enabled sends whose channel is active. Sends with no channel (negative index) pass
        // on enablement alone.
        return this.filterSends(consoleBase, (sendParam, channel) -> sendParam.isEnabled() && (channel == null || channel.isAvailable()));
    }

    protected final ChoiceOption<SendParam>[] filterSends(final ConsoleBase<?> consoleBase, final Functions.Func2<Boolean, SendParam, Channel> filter) {
        final ArrayList<ChoiceOption<SendParam>> list = new ArrayList<ChoiceOption<SendParam>>();
        for (int i = 0; i < this.sends.length; ++i) {
            final SendParam sendParam = this.sends[i];
            Channel channel = null;
            // A non-negative index must lie within consoleBase.channels.
            if (sendParam.index >= 0) {
                channel = consoleBase.channels[sendParam.index];
            }
            if (filter.get(sendParam, channel).booleanValue()) {
                // Each item keeps its original slot index i, not its filtered position.
                list.add(ChoiceOption.of(sendParam, i));
            }
        }
        return list.toArray(new ChoiceOption[0]);
    }

    /**
     * "LR" is always returned. "M" is added when either mono property is set.
     */
    public OutputSend[] createOutputs() {
        final OutputSend outputSend = new OutputSend(this.stereoOn, this.fader) {
            @Override
            public final String getOutputName() {
                return "LR";
            }
        };
        if (this.monoOn == null && this.monoLevel == null) {
            return new OutputSend[]{outputSend};
        }
        return new OutputSend[]{outputSend, new OutputSend(this.monoOn, this.monoLevel) {
            @Override
            public final String getOutputName() {
                return "M";
            }
        }};
    }

    // Consecutive sends of the same route kind are merged into one range.
    public static List<BusRouteConfig.Range> toRoutes(final ChoiceOption<SendParam>[] array, final ConsoleBase<?> consoleBase) {
        final ArrayList<BusRouteConfig.Range> list = new ArrayList<BusRouteConfig.Range>();
        BusRouteConfig.Range range = null;
        int j = -1;
        for (int i = 0; i < array.length; ++i) {
            final ChoiceOption<SendParam> item = array[i];
            final BusRouteConfig route = consoleBase.model.findBus(item.label.index);
            // abs is the send's distance from its route's base. A new range starts when the kind
            // changes or abs is not the previous abs plus 1. For abs 0,1,2,5 this gives ranges of
            // count 3 and 1, with start being the position in the array.
            final int abs = Math.abs(item.label.index - route.offset);
            if (range == null || range.kind() != route.type || j + 1 != abs) {
                final BusRouteConfig busRouteConfig = new BusRouteConfig(route);
                busRouteConfig.offset = item.label.index;
                (range = new BusRouteConfig.Range(busRouteConfig)).offset = abs;
                range.start = i;
                range.count = 1;
                list.add(range);
            } else {
                final BusRouteConfig.Range current = range;
                ++current.count;
            }
            j = abs;
        }
        return list;
    }
}
