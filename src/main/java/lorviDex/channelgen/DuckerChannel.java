/*
 * Builds one audio track's ducker stage from nodes made by DuckerNodeFactory and ties it to a
 * shared base stage. Threshold, range, attack, hold, release and the sidechain's active flag are
 * each wrapped in a GangedParam. Each of these is linked through one gang switch to the matching
 * base parameter. The stage also gets an enable switch, plus a title and a column count for
 * display.
 */
package lorviDex.channelgen;

import lorviDex.channel9.AudioTrack;
import lorviDex.channel9.TrackBase;
import lorviDex.descriptor.Descriptor;
import lorviDex.sections.SectionList;
import lorviDex.section.RangeProvider;
import lorviDex.ducker.DuckerPaths;
import lorviDex.node.Node2;
import lorviDex.gang.GangedParam;
import lorviDex.layout.BlockBuilder;
import lorviDex.channel6.GateEffect;
import lorviDex.channel6.SidechainSource;
import lorviDex.devices2.RoutingDevice;
import lorviDex.choice.ChoiceOption;
import lorviDex.observe.Property;
import lorviDex.filter4.FilterStage;
import lorviDex.datamodel.TypedKey;

public final class DuckerChannel extends BlockBuilder<GateEffect, TrackBase<RoutingDevice, ?>> {
    /**
     * Key under which the gang switch is added to the stage, shown at width 29.
     */
    public static final TypedKey<Boolean> GANG_MODE = TypedKey.ofBoolean("gangMode");
    private final GateEffect base;
    private final DuckerPaths ducker;

    public DuckerChannel(TrackBase<RoutingDevice, ?> track, GateEffect base, DuckerPaths ducker) {
        super(track);

        this.base = base;
        this.ducker = ducker;
    }

    public final GateEffect build() {
        // The track must be an AudioTrack, or this cast throws; base must be non-null, since its
        // parameters are read below.
        GateEffect nodes = new DuckerNodeFactory((AudioTrack) this.track, this.ducker).create();
        // The new stage shares the level and channels of the freshly built nodes, so only the
        // parameters listed below are wrapped.
        GateEffect stage = new GateEffect(nodes.level);
        Descriptor descriptor = stage.getProperty();

        descriptor.title = "Ducker";
        descriptor.columns = 3;
        stage.channels = nodes.channels;
        stage.setEnabled(this.switchParam(this.ducker.enablePath(), false));

        // The same grouping property is passed to every GangedParam and to the sidechain, so one
        // switch serves all the links.
        Property grouping = this.params.createSwitch(this.ducker.gangPath(), false);

        stage.addTypedProperty(DuckerChannel.GANG_MODE, grouping).width = 29;
        this.registry.register(grouping);
        stage.setThreshold(new GangedParam(nodes.threshold).linkTo(grouping, this.base.threshold));
        stage.setRange(new GangedParam(nodes.range).linkTo(grouping, this.base.range));
        stage.setAttack(new GangedParam(nodes.attack).linkTo(grouping, this.base.attack));
        stage.setHold(new GangedParam(nodes.hold).linkTo(grouping, this.base.hold));
        stage.setRelease(new GangedParam(nodes.release).linkTo(grouping, this.base.release));
        stage.setFilter(new DuckerChannel.DuckerSource(this.track.style.eqLayout, nodes.filter, this.base.filter, grouping));

        return stage;
    }

    /**
     * Delegates source, tap and filters to this channel's sidechain; only the active flag is ganged
     * to the base.
     */
    static final class DuckerSource extends FilterStage {
        final SidechainSource sidechain;
        private DuckerSource(RangeProvider user7, SidechainSource nodes, SidechainSource base, Property<Boolean> grouping) {
            super(user7);
            this.sidechain = nodes;
            // Only the active flag is linked; the constructor is private, so build is the only
            // place that creates this class.
            this.setActive(new GangedParam(this.sidechain.getActive()).linkTo(grouping, base.getActive()));
        }

        @Override
        public final Property<Integer> getSource() {
            return this.sidechain.getSource();
        }

        @Override
        public final Property<Integer> getTap() {
            return this.sidechain.getTap();
        }

        @Override
        public final ChoiceOption<Node2>[] getFilterSlots() {
            return this.sidechain.getFilterSlots();
        }

        @Override
        public final SectionList getFilterChain() {
            return this.sidechain.getFilterChain();
        }
    }
}
