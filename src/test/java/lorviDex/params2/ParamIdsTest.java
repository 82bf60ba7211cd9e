package lorviDex.params2;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Fixed parameter id tables of the channel strip and the side-chain sources. */
class ParamIdsTest {

    @Test
    void channelParamIdsMapKnownNumbersAndRejectOthers() {
        ChannelParamIds ids = new ChannelParamIds(null, null);
        assertEquals(0x1009, ids.idFor(0));
        assertEquals(0x101b, ids.idFor(18));
        assertEquals(0x101f, ids.idFor(23));
        // The table has gaps: 18 maps but 19 throws, and 23 is the last number, so 24 throws as
        // well.
        assertThrows(RuntimeException.class, () -> ids.idFor(19));
        assertThrows(RuntimeException.class, () -> ids.idFor(24));
        assertThrows(RuntimeException.class, () -> ids.idFor(-1));
    }

    @Test
    void sideChainIdsAreBasePlusIndexAndRingZeroTakesTheHigherId() {
        ParamIdOffsets p = new ParamIdOffsets();
        assertEquals(0x1021 + 5, p.channelId(5));
        // In both tables, ring 0 takes a higher id than ring 2, while channel ids are the base
        // plus the index.
        assertEquals(0x103f, p.ringId(0));
        assertEquals(0x103e, p.ringId(2));
        AhfxParamIds a = new AhfxParamIds();
        assertEquals(0x1004 + 5, a.channelId(5));
        assertEquals(0x1022, a.ringId(0));
        assertEquals(0x1021, a.ringId(2));
    }
}
