package lorviDex.params5;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Delay scales per unit mode and sample rate. */
class DelayScalesTest {

    @Test
    void delayModeSwitchesTheRawUnitBehindTheMilliseconds() {
        DelayParam d = new DelayParam();
        float n = d.toNormalized(100f);
        // In the default mode 100 ms sits at 34.3/150 of the scale, and 1000 ms is the top.
        assertEquals(34.3f / 150f, n, 1e-5f);
        assertEquals(100f, d.fromNormalized(n), 1e-3f);
        assertEquals("100.00 ms", d.formatLabel(n));
        assertEquals(1f, d.toNormalized(1000f));
        d.setDelayMode(3);
        // Mode 3 puts 10 ms at 480/500 of the scale.
        assertEquals(480f / 500f, d.toNormalized(10f), 1e-5f);
        assertEquals(10f, d.fromNormalized(0.96f), 1e-3f);
        d.setDelayMode(1);
        assertEquals(10f, d.fromNormalized(d.toNormalized(10f)), 1e-3f);
        d.setDelayMode(2);
        assertEquals(0.5f, d.toNormalized(250f), 1e-6f);
        // An unknown mode such as 9 gives the same position as the default mode.
        d.setDelayMode(9);
        assertEquals(34.3f / 150f, d.toNormalized(100f), 1e-5f);
    }
}
