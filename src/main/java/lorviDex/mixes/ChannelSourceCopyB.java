package lorviDex.mixes;

import lorviDex.ahfx.AhfxChannelLayout;
import lorviDex.offsetmap.FxOffsetMap;

/**
 * A channel's addresses in the FX return mixer: the FX return map of the channel, as on the
 * consoles without AHFX, together with the proxy that feeds the channel's signal to the AHFX
 * channels.
 */
public final class ChannelSourceCopyB extends FxOffsetMap {
    /** The channel's addresses in the proxy to the AHFX channels. */
    public final AhfxProxy proxy;

    /**
     * Unlike the input and mix copies, the FX return map takes no route, only layout and index.
     */
    public ChannelSourceCopyB(AhfxChannelLayout layout, int index, AhfxProxy proxy) {
        super(layout, index);
        this.proxy = proxy;
    }
}
