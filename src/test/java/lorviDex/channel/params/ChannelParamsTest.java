package lorviDex.channel.params;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The channel strip scales of ChannelParams. */
class ChannelParamsTest {

    @Test
    void aRangeBetweenThreeAndSixDbReadsBackFromItsPosition() {
        ChannelParams.RangeParam range = new ChannelParams.RangeParam();
        assertEquals(3.5F, range.fromNormalized(range.toNormalized(3.5F)), 0.01F);
    }
}
