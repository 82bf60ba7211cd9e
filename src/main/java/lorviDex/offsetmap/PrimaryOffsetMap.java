package lorviDex.offsetmap;

import lorviDex.base.BaseOffsetMap;
import lorviDex.mixer14.ChannelLayout;

/**
 * Offset map that adds a fixed base offset on top of index-based addressing.
 *
 * Base offset: 4096 + (layout.getGroupCount() << 1).
 *
 * @see OffsetMap
 */
public class PrimaryOffsetMap extends BaseOffsetMap {

    /** Constructs an offset map at the given index. */
    public PrimaryOffsetMap(ChannelLayout layout, int index) {
        super(layout, index);
    }

    /** Returns the offset for the given slot, adjusted by the fixed base offset. */
    @Override
    public final int offsetFor(int slot) {
        // Three blocks stacked: the fixed header of 4096 plus two words per group, then one
        // bus-count stride per index, then the slot. Example: 8 groups, 16 buses, index 2, slot 3
        // gives 4096+16+32+3=4147.
        return 4096 + (layout.getGroupCount() << 1) + instance * layout.getBusCount() + slot;
    }
}
