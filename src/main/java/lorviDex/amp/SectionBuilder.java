/*
 * Builds a track's send group. Trim and toggle are added only when expand or detail was called
 * first; a gain and an on switch are always added. Then one send is made per slot of each layout
 * section whose bus type is 4, 5, 2 or 7. NodeCollector creates these sends in layout order, each
 * with a pan switch and, depending on the flags for its bus type, a gain, a level and a tap.
 */
package lorviDex.amp;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.bindings.MuteParamControl;
import lorviDex.buses.BusSection;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.pipeline.GainParam;
import lorviDex.observe.Property;
import lorviDex.tracks2.ChannelTrack;
import lorviDex.channel9.TrackBase;

import java.util.ArrayList;
import java.util.List;

public final class SectionBuilder extends AbstractChannelFactory<TrackBase<?, ?>> {
    /** Whether the indexed trim value is built; set by expand(). */
    private boolean showTrim;
    /** Whether the indexed toggle is built; set by detail(). */
    private boolean showToggle;

    public SectionBuilder(ChannelTrack ch) {
        super(ch);
    }

    /** Adds the channel's trim value to the built sections. */
    public final SectionBuilder expand() {
        this.showTrim = true;
        return this;
    }

    /** Adds the channel's toggle to the built sections. */
    public final SectionBuilder detail() {
        this.showToggle = true;
        return this;
    }

    @Override
    public final ChannelParamGroup createSend() {
        ChannelParamGroup pipeline = new ChannelParamGroup();

        if (showTrim) {
            pipeline.setTrim(createFloatControl(((TrackBase) factory).addresses
                    .formatTriple(1805, ((TrackBase) factory).addresses.getBaseOffset(), 32), channelInput.trim));
        }

        if (showToggle) {
            // The toggle defaults to true, unlike the mute value behind the on switch, which
            // defaults to false.
            pipeline.setToggle(createBoolControl(((TrackBase) factory).addresses
                    .formatTriple(1802, ((TrackBase) factory).addresses.getBaseOffset(), 32), true));
        }

        pipeline.setGain(createFloatControl(((TrackBase) factory).addresses
                .gainKey(), channelInput.gainRange));
        // The mute property is wrapped in a MuteParamControl before it becomes the on switch.
        pipeline.setOn(new MuteParamControl(createBoolControl(((TrackBase) factory).addresses
                .muteKey(), false)));

        NodeCollector collector = new NodeCollector((TrackBase) factory);
        // Each section matches at most one of these types, and sections of any other bus type add
        // no sends. Types 4 and 7 get gain, level and tap; type 2 gets gain and tap without level;
        // type 5 gets only pan.
        for (BusSection route : ((TrackBase) factory).layout.sections) {
            if (route.bus.type == 4)
                collector.addSection(route.bus,
                        true, true, true);

            if (route.bus.type == 5)
                collector.addSection(route.bus,
                        false, false, false);

            if (route.bus.type == 2)
                collector.addSection(route.bus, true, false, true);

            if (route.bus.type == 7)
                collector.addSection(route.bus, true, true, true);
        }
        // Sends keep the order of the sections and, within each section, the order of the slot
        // index.
        pipeline.sends = collector.nodes.toArray(new GainParam[0]);

        return pipeline;
    }

    static final class NodeCollector {
        /**
         * 24 is only an initial capacity, and the list grows past it.
         */
        final List<GainParam> nodes = new ArrayList<>(24);
        final TrackBase context;

        NodeCollector(TrackBase ch) {
            this.context = ch;
        }

        /**
         * Makes route.count sends numbered from route.offset, so offset 8 with count 4 gives sends
         * 8 to 11. Each property created is registered with the track's factory dispatcher.
         */
        public final void addSection(BusRouteConfig route, boolean hasGain,
                                     boolean hasLevel, boolean hasSend) {
            ConsoleBase console = context.context;
            Dispatcher dispatcher = context.factory;

            for (int i = 0; i < route.count; i++) {
                GainParam node = new GainParam(route.offset + i);
                if (hasGain) {
                    Property<Float> gainParam = console.metering
                            .decimal(context.addresses.sendGainKey(route, i), 0.0F, console.choices.sendGain);
                    node.setGain(gainParam);
                    dispatcher.register(gainParam);
                }

                // Every send gets a pan switch that defaults to true, whatever the flags.
                Property<Boolean> panParam = console.metering
                        .bool(context.addresses.sendPanKey(route, i), true);
                node.setPan(panParam);
                dispatcher.register(panParam);

                if (hasLevel) {
                    Property<Float> levelParam = console.metering
                            .choice(context.addresses.sendLevelKey(route, i), console.choices.sendLevel);
                    node.setLevel(levelParam);
                    dispatcher.register(levelParam);
                }

                if (hasSend) {
                    Property<Integer> sendParam = console.metering
                            .integer(context.addresses.sendTapKey(route, i), 0, console.controls.getParam("tap"));
                    node.setSend(sendParam);
                    dispatcher.register(sendParam);
                }

                nodes.add(node);
            }
        }
    }
}
