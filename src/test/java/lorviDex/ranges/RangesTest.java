package lorviDex.ranges;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Channel ranges: banded times, shown values, the console's frequency units and the pan text. */
class RangesTest {

    @Test
    void holdShowsATenthOfItsBandValueAndReadsItBack() {
        HoldRange h = new HoldRange();
        // Hold runs from 2.2 to 2000 and shows a tenth of its value, so 50 shows as 5.
        assertEquals(0f, h.toNormalized(2.2f), 1e-6f);
        assertEquals(1f, h.toNormalized(2000f), 1e-6f);
        float n = h.toNormalized(50f);
        assertEquals(5f, h.toDisplay(n), 1e-3f);
        assertEquals(n, h.fromDisplay(5f), 1e-6f);
    }

    @Test
    void delaysAreBandedInMsAndTheirShownValueReadsBack() {
        LongDelayRange l = new LongDelayRange();
        // 1000 steps of 0.1 up to 100 ms, 400 of 1 up to 500, 50 of 10 up to 1000.
        assertEquals(1000f / 1450f, l.toNormalized(100f), 1e-6f);
        // 1400/1450 is 100 ms plus 400 steps of one ms, which is 500 ms.
        assertEquals(500f, l.fromNormalized(1400f / 1450f), 1e-3f);
        assertEquals("500 ms", l.formatValue(l.toNormalized(500f)));
        assertEquals(0.25f, l.fromDisplay(l.toDisplay(0.25f)), 1e-5f);
        ShortDelayRange s = new ShortDelayRange();
        // The short range formats one decimal with the unit; formatDetail leaves the unit out.
        assertEquals("50.0 ms", s.formatValue(s.toNormalized(50f)));
        assertEquals("50.0", s.formatDetail(s.toNormalized(50f)));
        assertEquals(0.3f, s.fromDisplay(s.toDisplay(0.3f)), 1e-5f);
    }

    @Test
    void frequencySendsDoubledHzWhileTheRoundedRangeSendsWholeHz() {
        FreqRange f = new FreqRange();
        float n = f.toNormalized(1000f);
        // FreqRange's index is twice the Hz, so 1000 Hz goes out as 2000; the rounded range sends
        // the Hz itself.
        assertEquals(2000f, f.fromIndex(n));
        assertEquals(n, f.toIndex(2000f), 1e-6f);
        RoundedFreqRange r = new RoundedFreqRange("Lowcut", 20f, 600f);
        float m = r.toNormalized(100f);
        assertEquals(100f, r.fromIndex(m));
        assertEquals(m, r.toIndex(100f), 1e-6f);
    }

    @Test
    void panIsSignedWholeNumbersCentredByDefault() {
        PanRange p = new PanRange();
        assertEquals(0f, p.fromNormalized(p.getDefault()), 1e-6f);
        assertEquals("+15", p.formatValue(p.toNormalized(15f)));
        // Pan runs from -30 to +30 in whole numbers; positive values carry a plus sign and the
        // centre shows 0.
        assertEquals("-30", p.formatValue(0f));
        assertEquals("0", p.formatValue(0.5f));
    }
}
