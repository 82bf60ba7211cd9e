package lorviDex.stagebox;

import lorviDex.host.ProcessorHost;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.params.ExtendedChannel;
import lorviDex.routing.BusRouteConfig;

/**
 * Colour channel that places AHFX routes at a fixed slot after the channel base.
 */
public final class AhfxColourChannel extends ExtendedChannel {
    public AhfxColourChannel(ChannelLayout channelLayout, ProcessorHost host, BusRouteConfig busRouteConfig, int rIndexValue) {
        super(channelLayout, host, busRouteConfig, rIndexValue);
    }

    @Override
    public final int channelIndex() {
        // Both AHFX route types sit 8 past channelBase(); other routes use the parent's index.
        if (routeConfig.type == 101 || routeConfig.type == 102)
            return channelBase() + 8;
        return super.channelIndex();
    }
}
