/*
 * Maps addresses in the owner's ufxSend range to string positions laid out as four parallel blocks
 * one stride apart: names, then titles, descriptions and hints. Every position comes from
 * computeOffset, which depends on the send range's size and offset and on the bus config's stereo
 * flag and link. All numeric offset methods return 0.
 */
package lorviDex.layouts2;

import lorviDex.layout10.DLiveMixer;
import lorviDex.routing.BusRouteConfig;

public final class IndexedTable extends lorviDex.tables.AddressMap {
    private final DLiveMixer owner;
    private final int stride;
    private final int scale;

    public IndexedTable(DLiveMixer mixer, BusRouteConfig busConfig, int scale) {
        this(mixer, busConfig, scale, 2048);
    }

    public IndexedTable(DLiveMixer mixer, BusRouteConfig busConfig, int scale, int stride) {
        super(mixer, busConfig);
        this.owner = mixer;
        this.stride = stride;
        this.scale = scale;
    }

    // Two entries per address past the first send, plus one block per scaled send range.
    private int computeOffset(int address) {
        int multiplier = this.scale;
        int layoutValue = this.owner.ufxSend.size();
        if (busConfig.stereo) {
            multiplier <<= 1;
        }
        if (busConfig.link != null) {
            multiplier += busConfig.link.count;
        }
        // Shift binds looser than minus, so the address term is (address - offset) * 2. For
        // example, scale 3, stereo and link count 1 give multiplier 7, and with size 4 and address
        // offset+5 the result is 4096 + 10 + 28 = 4134.
        return 4096 + ((address - this.owner.ufxSend.offset << 1) + multiplier * layoutValue);
    }

    @Override
    public final String getName(int address) {
        return stringAt(computeOffset(address));
    }

    @Override
    public final String getTitle(int address) {
        return stringAt(computeOffset(address) + this.stride);
    }

    @Override
    public final String getDescription(int address) {
        return stringAt(computeOffset(address) + this.stride * 2);
    }

    @Override
    public final String getHint(int address) {
        return stringAt(computeOffset(address) + this.stride * 3);
    }

    @Override public final int getRawOffset(int index) { return 0; }
    @Override public final int getBaseOffset() { return 0; }
    @Override public final int getAltOffset() { return 0; }
    @Override public final int getThirdOffset() { return 0; }
    @Override public final int getIndexOffset(int index) { return 0; }
    @Override public final int getIndexSlot(int index) { return 0; }
}
