package lorviDex.source;

import lorviDex.builder.NodeBatch;
import lorviDex.channels2.LocalizedStrings;
import lorviDex.compressor.Context;
import lorviDex.control.Controllable;
import lorviDex.hf.ChannelSource;
import lorviDex.host.ProcessorHost;
import lorviDex.messages.RawSender;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ops.OpTable;
import lorviDex.params2.DynamicsSettings;
import lorviDex.params2.EqSettings;
import lorviDex.routing.BusRouteConfig;
import lorviDex.sidechain.SideChainInfo;
import lorviDex.spec.ExpanderSpec;

/**
 * The channel builder of the model consoles. It reads the sections of each channel from the
 * console's processor lookups through {@link #reader}, at the bus, the index in the bus and the
 * sequence of the channel being built ({@link #data}, {@link #position}, {@link #variant}); its
 * expander and model selector are the gate and graphic EQ controls of the channel.
 */
public abstract class SourceNode extends Context {
    /** The console the channels are built for. */
    public final ConsoleBase<? extends ChannelLayout> console;
    /** Reads the sections of a channel from the console's processor lookups. */
    protected final Reader reader;
    /** The value ranges of the channel's side-chain sections (see {@link Ranges}). */
    public final Ranges ranges = new Ranges(style.gainRange);
    /** The bands of the channel's side chain (see {@link Bands}). */
    public final Bands bands = new Bands(lorviDex.equalizer2.GraphicEqModel.frequencies.length);

    /** The value ranges of a side chain: levels is the range of each band's level (the console's EQ gain range). */
    public static final class Ranges {
        public final lorviDex.choice.Choices levels;

        public Ranges(lorviDex.choice.Choices levels) {
            this.levels = levels;
        }
    }

    /** The bands of a side chain: one level per band of its graphic EQ view (controls2.ModelConfig, the 31 third-octave bands). */
    public static final class Bands {
        private final int count;

        public Bands(int count) {
            this.count = count;
        }

        public int bandCount() {
            return count;
        }
    }
    /** The bus of the channel being built. */
    protected final BusRouteConfig data;
    /** The index in the bus and the sequence of the channel being built; they follow each advance. */
    protected int position;
    protected int variant;

    public SourceNode(NodeBatch<ConsoleBase<? extends ChannelLayout>> factory, BusRouteConfig config, OpTable table) {
        super(factory, config, table);
        this.console = context;
        this.reader = new Reader(serviceRef);
        this.data = routeConfig;
        this.position = index;
        this.variant = sequence;
    }

    @Override
    public void advance() {
        super.advance();
        position = index;
        variant = sequence;
    }

    @Override
    public void restart(int sequenceValue) {
        super.restart(sequenceValue);
        position = index;
        variant = sequence;
    }

    /** The expander control of the channel, built as its gate control; none unless a subclass gives one. */
    protected Controllable createExpander() {
        return null;
    }

    /** The model selector of the channel, built as its graphic EQ control; none unless a subclass gives one. */
    protected Controllable createModelSelector() {
        return null;
    }

    @Override
    protected Controllable createGateTrigger() {
        return createExpander();
    }

    @Override
    protected Controllable createGeqGate() {
        return createModelSelector();
    }

    /** Reads the sections of a channel, by its bus, index and sequence, from the console's lookups. */
    public static final class Reader {
        private final LocalizedStrings<?> lookups;

        public Reader(LocalizedStrings<?> lookups) {
            this.lookups = lookups;
        }

        /** The channel's source: its fader, mute and sends. */
        public ChannelSource readState(BusRouteConfig bus, int index, int sequence) {
            return lookups.getSource(bus, index, sequence);
        }

        /** The channel's expander, which also sends raw messages: over its gate processor, with the gate's sidechain filter; null where the channel has no gate. */
        public ExpanderSpec readSender(BusRouteConfig bus, int index, int sequence) {
            ProcessorHost gate = lookups.getGate(bus, index, sequence);
            if (gate == null) {
                return null;
            }
            return new RawSender(gate, lookups.createGate(bus, index, sequence));
        }

        public DynamicsSettings readDynamics(BusRouteConfig bus, int index, int sequence) {
            return lookups.dynamics(bus, index, sequence);
        }

        public EqSettings readEq(BusRouteConfig bus, int index, int sequence) {
            return lookups.eq(bus, index, sequence);
        }

        /** The channel's side chain, at the path of its graphic EQ processor; null where it has none. */
        public SideChainInfo readSideChain(BusRouteConfig bus, int index, int sequence) {
            lorviDex.hd.SideChainInfo eq = lookups.getSideChain(bus, index, sequence);
            return eq == null ? null : new SideChainPaths(eq.getPrefix());
        }
    }

    /**
     * The parameters of a side chain below its path. Nothing gives their keys, so they take the
     * plainest form, as channels2.ProcessorAddresses numbers the other processor
     * addresses (the object protocol carries a parameter as one number): the single keys from 10
     * in the order listed, the indexed ones in blocks of 1000 plus the band; the processor is a
     * graphic EQ, with no parametric band, so every band id is 0.
     */
    public static final class SideChainPaths implements SideChainInfo {
        private final String base;

        public SideChainPaths(String base) {
            this.base = base;
        }

        @Override
        public String basePath() {
            return base;
        }

        @Override
        public String modePath() {
            return "10";
        }

        @Override
        public String enablePath() {
            return "11";
        }

        @Override
        public String levelPath(int band) {
            return String.valueOf(1000 + band);
        }

        @Override
        public int bandId(int band) {
            return 0;
        }

        @Override
        public String frequencyPath(int band) {
            return String.valueOf(2000 + band);
        }

        @Override
        public String gainPath(int band) {
            return String.valueOf(3000 + band);
        }

        @Override
        public String bandEnablePath(int band) {
            return String.valueOf(4000 + band);
        }

        @Override
        public String secondaryPath(int band) {
            return String.valueOf(5000 + band);
        }

        @Override
        public String typePath(int band) {
            return String.valueOf(6000 + band);
        }
    }
}
