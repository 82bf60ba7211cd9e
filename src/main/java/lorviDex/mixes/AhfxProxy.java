package lorviDex.mixes;

import lorviDex.ahfx.AhfxChannelLayout;
import lorviDex.offsetmap.OffsetMap;
import lorviDex.routing.BusRouteConfig;

/**
 * The addresses of one channel in a proxy object that feeds the AHFX channels from one kind of
 * source. Each kind of source has its own block in the proxy, starting at the block offset given
 * (0 for the inputs); nothing gives the proxy's layout otherwise, so it takes the input map's
 * addresses moved by that offset (plainest form).
 */
public class AhfxProxy extends OffsetMap {
    /** Where the block of this kind of source starts. */
    protected final int blockOffset;

    public AhfxProxy(AhfxChannelLayout layout, BusRouteConfig route, int index) {
        this(layout, route, index, 0);
    }

    public AhfxProxy(AhfxChannelLayout layout, BusRouteConfig route, int index, int blockOffset) {
        super(layout, route, index);
        this.blockOffset = blockOffset;
    }

    @Override
    public int channelOffset(int channel) {
        return blockOffset + super.channelOffset(channel);
    }
}
