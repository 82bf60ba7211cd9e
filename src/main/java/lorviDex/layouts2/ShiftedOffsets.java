/*
 * Moves two FixedOffsetMap positions, the index offset by one and the raw offset by 256, and keeps
 * all others as inherited.
 */
package lorviDex.layouts2;

import lorviDex.mixer14.ChannelLayout;
import lorviDex.routing.BusRouteConfig;

public final class ShiftedOffsets extends lorviDex.offsetmap.FixedOffsetMap {
    public ShiftedOffsets(ChannelLayout channelLayout, BusRouteConfig busRouteConfig, int baseIndex) {
        super(channelLayout, busRouteConfig, baseIndex);
    }

    @Override
    public final int getIndexOffset(int index) {
        // Index 0 lands one past where the parent puts it.
        return super.getIndexOffset(index) + 1;
    }

    @Override
    public final int getRawOffset(int index) {
        return super.getRawOffset(index) + 256;
    }
}
