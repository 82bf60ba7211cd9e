package lorviDex.compressor4;

import lorviDex.routing13.BusRoutingProcessor;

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
}
