package lorviDex.channelgen;

import lorviDex.channel9.AudioTrack;
import lorviDex.descriptor.Descriptor;
import lorviDex.dsp.FilterChain;
import lorviDex.dsp.Graph;
import lorviDex.ducker.DuckerPaths;
import lorviDex.filter.FilterType;
import lorviDex.gang.GangedParam;
import lorviDex.layout.BlockBuilder;
import lorviDex.layout.DynamicsStage;
import lorviDex.layout.SidechainInput;
import lorviDex.devices2.RoutingDevice;
import lorviDex.option.Entry;
import lorviDex.observe.Property;
import lorviDex.sidechain.SidechainBase;
import lorviDex.view.ViewKey;

public final class DuckerChannel extends BlockBuilder<DynamicsStage, AudioTrack<RoutingDevice, ?>> {
    public static final ViewKey<Boolean> GANG_MODE = ViewKey.flag("gangMode");
    private final DynamicsStage base;
    private final DuckerPaths ducker;

    public DuckerChannel(AudioTrack<RoutingDevice, ?> track, DynamicsStage base, DuckerPaths ducker) {
        super(track);

        this.base = base;
        this.ducker = ducker;
    }

    /**
     * Builds this channel's own nodes, then wraps each dynamics parameter in a GangedParam. When
     * the gang switch is on, that parameter follows the shared base stage.
     */
    public final DynamicsStage build() {
        DynamicsStage nodes = new DuckerNodeFactory((AudioTrack) this.track, this.ducker).create();
        DynamicsStage stage = new DynamicsStage(nodes.context);
        Descriptor descriptor = stage.descriptor();

        descriptor.title = "Ducker";
        descriptor.columns = 3;
        stage.channels = nodes.channels;
        stage.setActive(this.switchParam(this.ducker.enablePath(), false));

        Property grouping = this.params.createSwitch(this.ducker.gangPath(), false);

        // The gang switch must exist before the linkTo calls below, since each of them takes it.
        stage.bind(DuckerChannel.GANG_MODE, grouping).width = 29;
        this.registry.register(grouping);
        stage.setThreshold(new GangedParam(nodes.threshold).linkTo(grouping, this.base.threshold));
        stage.setRange(new GangedParam(nodes.range).linkTo(grouping, this.base.range));
        stage.setAttack(new GangedParam(nodes.attack).linkTo(grouping, this.base.attack));
        stage.setHold(new GangedParam(nodes.hold).linkTo(grouping, this.base.hold));
        stage.setRelease(new GangedParam(nodes.release).linkTo(grouping, this.base.release));
        stage.setSidechain(new DuckerChannel.DuckerSource(this.track.graph, nodes.sidechain, this.base.sidechain, grouping));

        return stage;
    }

    /**
     * Delegates tap and filters to this channel's sidechain; only the active flag is ganged to the
     * base.
     */
    static final class DuckerSource extends SidechainBase {
        final SidechainInput source7;
        private DuckerSource(Graph user7, SidechainInput nodes, SidechainInput base, Property<Boolean> grouping) {
            super(user7);
            this.source7 = nodes;
            this.setActive(new GangedParam(this.source7.getActive()).linkTo(grouping, base.getActive()));
        }

        @Override
        public final Property<Integer> getTap() {
            return this.source7.getTap();
        }

        @Override
        public final Entry<FilterType>[] getFilterSlots() {
            return this.source7.getFilterSlots();
        }

        @Override
        public final FilterChain getFilterChain() {
            return this.source7.getFilterChain();
        }
    }
}
