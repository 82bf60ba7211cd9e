/*
 * Builds the ducker gate effect of a channel. The threshold, range, attack, hold and release paths
 * come from the DuckerPaths given to the constructor, and the filter stage selects which console
 * signal drives the ducker. DuckerPortLayout turns the device's input, aux, FX return, mix bus and
 * mix blocks into one numbered choice list. Mono channels take one number, stereo channels take
 * two, and eight main-bus taps with fixed numbers close the list. The chosen number is held in the
 * source property and read back through getSource.
 */
package lorviDex.channelgen;

import lorviDex.channel6.GateEffect;
import lorviDex.channel9.TrackBase;
import lorviDex.choice.ChoiceOption;
import lorviDex.util.Pair;
import lorviDex.filter4.FilterStage;
import lorviDex.section.RangeProvider;
import lorviDex.sections.SectionList;
import lorviDex.mixer14.StereoMixerBase;
import lorviDex.routing.BusRouteConfig;
import lorviDex.model2.FloatValue;
import lorviDex.node.Node2;
import lorviDex.devices2.RoutingDevice;
import lorviDex.ducker.DuckerPaths;
import lorviDex.strip.ComponentFactory;
import lorviDex.observe.Property;

import java.util.ArrayList;

public final class DuckerNodeFactory
        extends ComponentFactory<GateEffect, TrackBase<RoutingDevice, ?>> {
    private final DuckerPaths routing;

    public DuckerNodeFactory(TrackBase<RoutingDevice, ?> channel, DuckerPaths routing) {
        super(channel);
        this.routing = routing;
    }

    @Override
    public final GateEffect create() {
        var gate = new GateEffect();

        gate.level = new FloatValue();
        // Each control pairs a path from routing with a channel parameter. Attack, hold and
        // release look theirs up by name.
        var threshold = this.createFloatControl(this.routing.threshold(), this.channelInput.threshold);
        gate.setThreshold(threshold);
        var range = this.createFloatControl(this.routing.range(), this.channelInput.gateRange);
        gate.setRange(range);
        var attack = this.createFloatControl(this.routing.attack(), this.channelInput.getParam("duckAtt"));
        gate.setAttack(attack);
        var hold = this.createFloatControl(this.routing.hold(), this.channelInput.getParam("duckHld"));
        gate.setHold(hold);
        var release = this.createFloatControl(this.routing.release(), this.channelInput.getParam("duckRel"));
        gate.setRelease(release);

        // The layout takes its routing device from this.factory's context, so that context must be
        // the channel's RoutingDevice.
        var filter = new DuckerPortLayout(
                this.channelInput.eqLayout, this.factory, this);
        // The selection starts at 0, which getFilterSlots lists as the X entry.
        var sourceParam = this.paramFactory.createProperty(this.routing.filter(), 0);
        // addParam both stores the property for getSource and sets it as the stage's source.
        filter.addParam(sourceParam);
        this.automation.register(sourceParam);
        var filterChain = new SectionList();
        filter.setFilterChain(filterChain);
        // No console parameter switches the ducker's sidechain, which DuckerChannel gangs: a local
        // switch, off.
        filter.setActive(lorviDex.data.DataAdapter.ofValue(false));
        gate.setFilter(filter);

        return gate;
    }

    public static final class DuckerPortLayout extends FilterStage {
        final DuckerNodeFactory owner;
        /**
         * The device's model must be a StereoMixerBase, and its channels array must cover every
         * bus offset used below.
         */
        final RoutingDevice device;
        /** The selection of the channel that drives the ducker, one of {@link #getFilterSlots()}. */
        private Property<Integer> sourceParam;

        public DuckerPortLayout(RangeProvider panel,
                                TrackBase<RoutingDevice, ?> source,
                                DuckerNodeFactory owner) {
            super(panel);
            this.owner = owner;
            this.device = source.context;
        }

        /** Sets the selection of the channel that drives the ducker and shows it as the source. */
        public final void addParam(Property<Integer> source) {
            this.sourceParam = source;
            this.setSource(source);
        }

        @Override
        public final Property<Integer> getSource() {
            return this.sourceParam;
        }

        @Override
        public final ChoiceOption<Node2>[] getFilterSlots() {
            var channels = new ArrayList<ChoiceOption<Node2>>(50);
            // Each bus block starts at a fixed source number
            var busOffsets = new Pair[] {
                    new Pair<>(((StereoMixerBase)this.device.model).inputBus, Integer.valueOf(1)),
                    new Pair<>(((StereoMixerBase)this.device.model).auxBus, Integer.valueOf(33)),
                    new Pair<>(((StereoMixerBase)this.device.model).fxReturnBus, Integer.valueOf(39)),
                    new Pair<>(((StereoMixerBase)this.device.model).mixBus, Integer.valueOf(47)),
                    new Pair<>(((StereoMixerBase)this.device.model).mix, Integer.valueOf(51))
            };
            // Entry 0 is the X label that matches the selection's starting value.
            channels.add(ChoiceOption.of(new Node2.Label("X"), 0));

            for (var i = 0; i < busOffsets.length; i++) {
                var busOffset = busOffsets[i];
                // Pair is used raw, so both parts are cast here.
                int offset = (int) busOffset.second;
                var bus = (BusRouteConfig) busOffset.first;

                // Each block starts at its fixed number whatever the size of the block before it;
                // numbers are not derived from channel counts.
                for (var j = 0; j < bus.count; j++) {
                    var ch = this.device.channels[bus.offset + j];

                    // Stereo channels take two consecutive source numbers
                    if (ch.routeInfo.stereo) {
                        // Channel j of a stereo bus uses offset + 2*j and offset + 2*j + 1; for
                        // FX returns at 39, channel 2 gives 43 (L) and 44 (R).
                        channels.add(ChoiceOption.of(new Node2.Named(ch, ch + " L"), offset + (j << 1)));
                        channels.add(ChoiceOption.of(new Node2.Named(ch, ch + " R"), offset + (j << 1) + 1));
                    } else {
                        // Example: the third mono input (j = 2) in the block starting at 1 gets
                        // number 3.
                        channels.add(ChoiceOption.of(ch, offset + j));
                    }
                }
            }

            // The fixed main-bus taps all name the first channel of stereoMainBus and use constant
            // numbers 57 to 62, 83 and 84, independent of bus sizes.
            var mainBus2Start = this.device.channels[((StereoMixerBase)this.device.model).stereoMainBus.offset];
            channels.add(ChoiceOption.of(new Node2.Named(mainBus2Start, "LR Pre L"), 57));
            channels.add(ChoiceOption.of(new Node2.Named(mainBus2Start, "LR Pre R"), 58));
            channels.add(ChoiceOption.of(new Node2.Named(mainBus2Start, "LR L"), 59));
            channels.add(ChoiceOption.of(new Node2.Named(mainBus2Start, "LR R"), 60));
            channels.add(ChoiceOption.of(new Node2.Named(mainBus2Start, "L+R Pre"), 61));
            channels.add(ChoiceOption.of(new Node2.Named(mainBus2Start, "L+R"), 62));
            channels.add(ChoiceOption.of(new Node2.Named(mainBus2Start, "PAFL L"), 83));
            channels.add(ChoiceOption.of(new Node2.Named(mainBus2Start, "PAFL R"), 84));

            return channels.toArray(new ChoiceOption[0]);
        }
    }
}
