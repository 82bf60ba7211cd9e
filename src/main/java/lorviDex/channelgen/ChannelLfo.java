/*
 * Assembles an LFO block for a channel track from flags that are set before build. The block can
 * hold a switch as its enabled flag, a depth, a depth for the alternate pan mode, and an optional
 * modifier with its own switch and rate. Each property is created on the mixer's metering at an
 * address ending in the track slot and is registered with the builder's registry.
 */
package lorviDex.channelgen;

import lorviDex.channel9.ChannelTrack;
import lorviDex.channel9.GroupTrack;
import lorviDex.dsp.LevelModifier;
import lorviDex.dsp.Modifier;
import lorviDex.layout.BlockBuilder;
import lorviDex.layout.LfoBlock;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.pan.PanMode;
import lorviDex.observe.Property;
import lorviDex.dispatch2.Dispatcher;

public final class ChannelLfo extends BlockBuilder<LfoBlock, ChannelTrack> {
    public boolean hasPan;
    public boolean hasMute;
    public boolean hasSwitch;
    /**
     * Null unless createLfo has run; build adds the modifier only in that case, so createLfo must
     * come before build.
     */
    private LfoModifier lfoModifier;

    public ChannelLfo(GroupTrack track) {
        super(track);
    }

    /** For any channel track; the block only reads the track's channel id. */
    public ChannelLfo(ChannelTrack track) {
        super(track);
    }

    public final LfoBlock build() {
        LfoBlock lfo = new LfoBlock();

        if (this.hasSwitch) {
            Property inverse = this.mixer.metering.createBoolean("6/17/" + ((ChannelTrack) this.track).slot, false);

            lfo.setEnabled(inverse);
            this.registry.register(inverse);
        }
        if (this.hasPan) {
            Property pan = this.mixer.metering.createFloatWith("6/10/" + ((ChannelTrack) this.track).slot, 0f, this.mixer.controls.level);

            lfo.setDepth(pan);
            this.registry.register(pan);
        }
        if (this.hasMute) {
            Property mute = this.mixer.metering.createFloatWith("6/11/" + ((ChannelTrack) this.track).slot, 0f, this.mixer.controls.level);

            lfo.setDepthFor(PanMode.ALTERNATE, mute);
            this.registry.register(mute);
        }
        if (this.lfoModifier != null) {
            lfo.setModifiers(new Modifier[] {
                    this.lfoModifier
            });
        }

        return lfo;
    }

    /**
     * Creates new properties on each call, so calling it twice registers a second switch and rate.
     */
    public final void createLfo() {
        this.lfoModifier = new LfoModifier(this.track, this.mixer, this.registry);
    }

    /**
     * A fixed-range level modifier: its minimum is -0.1 and its scale is 0.6 for every parameter,
     * modifier, start code and value passed in.
     */
    static final class LfoModifier extends LevelModifier {
        LfoModifier(ChannelTrack context, ConsoleBase<?> mixer, Dispatcher outs) {
            Property pan = mixer.metering.createBoolean("6/13/" + context.slot, false);
            this.setSwitch(pan);
            outs.register(pan);

            // The rate starts at 10699 in the mixer's frequency scale.
            Property depth = mixer.metering.createFloatWith("6/12/" + context.slot, 10699f, mixer.controls.frequencyScale);
            this.setRate(depth);
            outs.register(depth);
        }

        @Override
        public final float minimum(int param) {
            return -0.1f;
        }

        @Override
        public final float scale(int param, Modifier modifier, int startCode, float value) {
            return 0.6f;
        }
    }
}
