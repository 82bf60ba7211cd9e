package lorviDex.params5;

import lorviDex.delay2.DelayRange;
import lorviDex.dynamics5.FloorParam;
import lorviDex.dynamics5.RatioParam;
import lorviDex.scales.RatioCurve.Band;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Delay scales per unit mode and sample rate, the ratio text and the floored fader level. */
class DelayAndRatioScalesTest {

    @Test
    void delayModeSwitchesTheRawUnitBehindTheMilliseconds() {
        DelayParam d = new DelayParam();
        float n = d.toNormalized(100f);
        assertEquals(34.3f / 150f, n, 1e-5f);
        assertEquals(100f, d.fromNormalized(n), 1e-3f);
        assertEquals("100.00 ms", d.formatLabel(n));
        assertEquals(1f, d.toNormalized(1000f));
        d.setDelayMode(3);
        assertEquals(480f / 500f, d.toNormalized(10f), 1e-5f);
        assertEquals(10f, d.fromNormalized(0.96f), 1e-3f);
        d.setDelayMode(1);
        assertEquals(10f, d.fromNormalized(d.toNormalized(10f)), 1e-3f);
        d.setDelayMode(2);
        assertEquals(0.5f, d.toNormalized(250f), 1e-6f);
        d.setDelayMode(9);
        assertEquals(34.3f / 150f, d.toNormalized(100f), 1e-5f);
    }

    @Test
    void delayRangeStoresWholeSamplesAt96PerMillisecond() {
        DelayRange r = new DelayRange(65535);
        assertEquals(240f / 65535f, r.toNormalized(2.5f), 1e-7f);
        assertEquals(r.toNormalized(2.5f), r.toNormalized(2.504f));
        assertEquals(2.5f, r.fromNormalized(240f / 65535f), 1e-4f);
        assertEquals("2.50", r.formatWithUnit(240f / 65535f));
        assertEquals(240f / 65535f, r.toIndex(240f), 1e-7f);
    }

    @Test
    void ratioTextUsesTwoDecimalsBelowTwoAndInfFromHundred() {
        RatioParam r = new RatioParam(new Band[] {new Band(1f, 2f, 0.001f), new Band(2f, 5f, 0.1f),
                new Band(5f, 20f, 0.5f), new Band(20f, 100f, 10f)}, "Ratio");
        assertEquals("1.50:1", r.formatValue(r.toNormalized(1.5f)));
        assertEquals("4.0:1", r.formatValue(r.toNormalized(4f)));
        assertEquals("Inf:1", r.formatValue(1f));
    }

    @Test
    void floorLevelReadsTheFaderBottomAsMinus120Db() {
        FloorParam f = new FloorParam();
        assertEquals(-120f, f.toValue(0f));
        assertEquals(-10f, f.toValue(0.5f), 1e-3f);
    }
}
