package lorviDex.stagebox;

import lorviDex.layout.ChannelBanks;
import lorviDex.routing.BusRouteConfig;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Parameter ids of a channel: bank offset plus base plus fx offset; AHFX one higher. */
class ChannelMapperTest {

    @Test
    void resolvesIdFromBankOffset() {
        // Only INPUT channel 5 has a bank offset (3); any other lookup gives -1000, so a wrong
        // query shows in the id.
        ChannelBanks banks = (bus, index) -> bus == BusRouteConfig.INPUT && index == 5 ? 3 : -1000;
        ChannelMapper stage = new ChannelMapper(null);
        assertEquals(0x10fa, stage.resolveId(BusRouteConfig.INPUT, 5, 1, banks));
        // fx offset 0 gives one less than fx offset 1: 0x10f9 against 0x10fa.
        assertEquals(0x10f9, stage.resolveId(BusRouteConfig.INPUT, 5, 0, banks));
        // The AHFX mapper adds one: 0x10fb.
        assertEquals(0x10fb, new AhfxChannelMapper(stage).resolveId(BusRouteConfig.INPUT, 5, 1, banks));
    }
}
