package lorviDex.compressor4;

import lorviDex.channel6.SidechainSource;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.filter4.FilterStage;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.routing13.BusRoutingProcessor;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;
import lorviDex.sections.SectionList;

/**
 * Builder of the sidechain of a channel's dynamics section (compressor or gate): it is made with
 * the channel's processor and the section's key source and key filter paths, and the section's
 * builder sets whether the sidechain has a key filter.
 */
public final class SidechainBuilder {

    /**
     * The parameter paths of one dynamics section's sidechain.
     */
    public interface KeyPaths {
        /** Path of the key filter parameter. */
        String getKeyFilter();

        /** Path of the key source parameter. */
        String getKeySource();
    }

    /** Whether the sidechain has a key filter; set by the section's builder before building. */
    public boolean hasKeyFilter;

    private final BusRoutingProcessor factory;
    private final KeyPaths paths;

    public SidechainBuilder(BusRoutingProcessor factory, KeyPaths paths) {
        this.factory = factory;
        this.paths = paths;
    }

    /**
     * Builds the sidechain: its key source is an integer parameter at the key source path; with a
     * key filter, its filter chain holds one section whose frequency is the parameter at the key
     * filter path, else the chain has no sections.
     */
    public final SidechainSource build() {
        ConsoleBase<?> console = factory.context;
        Dispatcher connection = console.getConnection();
        KeySidechain sidechain = new KeySidechain(console);

        Property<Integer> source = console.metering.createInt(paths.getKeySource(), 0);
        // Each property goes to the connection's onRemoved as soon as it is made, the key filter
        // frequency below too.
        connection.onRemoved(source);
        sidechain.setSource(source);

        // The chain is always set, empty without a key filter, so build never leaves the sidechain
        // without a chain.
        SectionList chain = new SectionList();
        // hasKeyFilter is read only here, so it must be set before build is called.
        if (hasKeyFilter) {
            Property<Float> frequency = console.metering.createFloat(paths.getKeyFilter(), console.controls.frequencyScale);
            connection.onRemoved(frequency);
            // The one key filter section has index 0.
            SectionLib section = new SectionLib.Entry(0, sidechain, "keyfilter", "Key Filter");
            section.setFrequency(frequency);
            chain.setSections(new SectionNode[]{section});
        }
        sidechain.setFilterChain(chain);
        return sidechain;
    }

    /**
     * A sidechain that keeps its key source, over the console's EQ band host.
     */
    static final class KeySidechain extends FilterStage {
        private Property<Integer> source;

        KeySidechain(ConsoleBase<?> console) {
            super(console.controls.createEqLayout());
        }

        @Override
        public void setSource(Property<Integer> src) {
            // The reference is kept here as well as passed up, so getSource returns exactly what
            // was last set.
            super.setSource(src);
            this.source = src;
        }

        @Override
        public Property<Integer> getSource() {
            return source;
        }
    }
}
