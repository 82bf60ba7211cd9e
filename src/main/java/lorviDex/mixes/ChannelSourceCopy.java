package lorviDex.mixes;

import lorviDex.ahfx.AhfxChannelLayout;
import lorviDex.offsetmap.FixedOffsetMap;
import lorviDex.routing.BusRouteConfig;

/**
 * A channel's addresses in the AHFX send mixer: the send map of the channel, as the FX send
 * channels of the consoles without AHFX have it.
 */
public final class ChannelSourceCopy extends FixedOffsetMap {

    /**
     * Adds nothing to the send map; the type only marks these as AHFX send mixer addresses.
     */
    public ChannelSourceCopy(AhfxChannelLayout layout, BusRouteConfig route, int index) {
        super(layout, route, index);
    }
}
