package lorviDex.offsetmap;

import lorviDex.mixer14.ChannelLayout;
import lorviDex.routing.BusRouteConfig;

/**
 * Offset map whose addresses are strided by the layout's monitor count.
 *
 * Provides no tertiary base, bank offsets or names; the value name is inherited
 * from {@link OffsetMap}.
 *
 * @see OffsetMap
 */
public class FixedOffsetMap extends OffsetMap {

    /** Constructs a fixed offset map using the given route and index. */
    public FixedOffsetMap(ChannelLayout layout,
                          BusRouteConfig route, int index) {
        super(layout, route, index);
    }

    // --- Stride ---

    protected int packedStride() {
        // The monitor count is the stride for every address in this map.
        return layout.getMonitorCount();
    }

    // --- Step offset ---

    @Override
    public int stepOffset(int step) {
        // Steps start 96 words above this position's primary base, one monitor-count stride per
        // step.
        return primaryBase() + 96 + step * packedStride();
    }

    // --- Base offsets ---

    @Override
    public final int primaryBase() {
        return 4096 + instance;
    }

    @Override
    public final int secondaryBase() {
        // Position i's secondary base is i + monitors above 4096. This holds only while index
        // stays below the monitor count.
        return primaryBase() + packedStride();
    }

    @Override
    public int channelOffset(int channel) {
        // The channel block begins after the two monitor-count blocks (primary and secondary)
        // above 4096.
        return instance * layout.getBusCount() + 4096
                + (packedStride() << 1) + channel;
    }

    @Override
    public final int tertiaryBase() {
        return -1;
    }

    // --- Bank addressing ---

    @Override
    public final int bankOffset(int bank) {
        return -1;
    }

    // --- Name & label accessors ---

    @Override
    public final String nameAt(int channel) {
        // valueNameAt is not overridden, so it still reads through OffsetMap's base lookup even
        // though the other names are null.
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
}
