package lorviDex.mixes;

import lorviDex.ahfx.AhfxChannelLayout;
import lorviDex.offsetmap.OffsetMap;
import lorviDex.routing.BusRouteConfig;

/**
 * A channel's addresses in the input mixer: the input map of the channel, as on the consoles
 * without AHFX, together with the proxy that feeds the channel's signal to the AHFX channels.
 */
public final class AhfxInputMixer extends OffsetMap {
    /** The channel's addresses in the proxy to the AHFX channels. */
    public final AhfxProxy proxy;

    /**
     * The input addresses come from layout, route and index as on the other consoles; the proxy is
     * stored as given.
     */
    public AhfxInputMixer(AhfxChannelLayout layout, BusRouteConfig route, int index, AhfxProxy proxy) {
        super(layout, route, index);
        this.proxy = proxy;
    }
}
