/*
 * Packs entries eight positions apart after the alt offset, so the raw position steps by eight per
 * address.
 */
package lorviDex.layouts2;

import lorviDex.layout10.DLiveMixer;
import lorviDex.routing.BusRouteConfig;

public final class ScaledOffsets extends lorviDex.offsetmap.FixedOffsetMap {
    public ScaledOffsets(DLiveMixer mixer, BusRouteConfig busConfig, int instance) {
        super(mixer, busConfig, instance);
    }

    @Override
    public final int packedStride() {
        return 8;
    }

    @Override
    public final int getRawOffset(int address) {
        // Address 4 gives getAltOffset() + 177 + 32.
        return getAltOffset() + 177 + (address << 3);
    }
}
