/*
 * Mapper for the AHFX layout: the base id moves from 0x1158 to 0x1169, and each resolved id is one
 * more than ChannelMapper's.
 */
package lorviDex.stagebox;

import lorviDex.layout.ChannelBanks;
import lorviDex.mapping.BaseChannelMapper;
import lorviDex.routing.BusRouteConfig;

public final class AhfxChannelMapper extends ChannelMapper {
    public AhfxChannelMapper(BaseChannelMapper channelMapper) {
        super(channelMapper);
    }

    @Override
    public final int baseId() {
        return 0x1169;
    }

    @Override
    public final int resolveId(BusRouteConfig nRouteConfig, int dcaOffset, int fxOffset, ChannelBanks iChannelLayout) {
        // The parent computes offsetInBank + 0x10f6 + fxOffset, so bank offset 2 with fxOffset 0
        // gives 0x10f8 there and 0x10f9 here.
        return 1 + super.resolveId(nRouteConfig, dcaOffset, fxOffset, iChannelLayout);
    }
}
