package lorviDex.offsetmap;

import lorviDex.sources.ChannelSource;
import lorviDex.components.NamedComponent;
import lorviDex.host.ProcessorHost;

/**
 * Offset map that only provides the primary and secondary base addresses.
 *
 * All other address lookups return {@code -1} and all name values return {@code null}.
 *
 * @see NamedComponent
 */
public final class NullOffsetMap extends NamedComponent implements ChannelSource {

    /** The position index this map represents. */
    private final int index;

    /** Constructs the map at the given position. */
    public NullOffsetMap(ProcessorHost host, int index) {
        super(host);
        this.index = index;
    }

    @Override
    public final int stepOffset(int step) {
        // Every lookup other than the two bases returns -1, and callers must treat -1 as having no
        // address.
        return -1;
    }

    @Override
    public final int secondaryBase() {
        // Each position takes two consecutive words: even for primary, odd for secondary. Index 3
        // gives 4102 and 4103.
        return 4097 + (index << 1);
    }

    @Override
    public final int primaryBase() {
        // Must stay one below secondaryBase so the two-word pair of neighbouring positions never
        // overlaps.
        return 4096 + (index << 1);
    }

    // --- Address range ---

    @Override
    public final int tertiaryBase() {
        return -1;
    }

    @Override
    public final int channelOffset(int channel) {
        return -1;
    }

    @Override
    public final int bankOffset(int bank) {
        return -1;
    }

    // --- Name & label accessors ---

    @Override
    public final String nameAt(int channel) {
        // Name accessors return null instead of empty strings, so callers need a null check.
        return null;
    }

    @Override
    public final String labelAt(int channel) {
        return null;
    }

    @Override
    public final String shortNameAt(int channel) {
        return null;
    }

    @Override
    public final String valueNameAt(int channel) {
        return null;
    }
}
