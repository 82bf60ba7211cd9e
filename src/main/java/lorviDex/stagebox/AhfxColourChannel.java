package lorviDex.stagebox;

import lorviDex.host.ProcessorHost;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.routing.BusRouteConfig;
import lorviDex.sizing.ChannelSize;

/**
 * Colour channel that places AHFX routes at a fixed slot after the channel base.
 */
public final class AhfxColourChannel extends ChannelSize {
    public AhfxColourChannel(ChannelLayout channelLayout, ProcessorHost host, BusRouteConfig busRouteConfig, int rIndexValue) {
        super(channelLayout, host, busRouteConfig, rIndexValue);
    }

    @Override
    public final int endOffset() {
        // Both AHFX route types sit 8 past baseAddress(); other routes use the parent's index.
        if (route.type == 101 || route.type == 102)
            return baseAddress() + 8;
        return super.endOffset();
    }
}
