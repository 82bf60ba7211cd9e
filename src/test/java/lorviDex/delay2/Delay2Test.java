package lorviDex.delay2;

import lorviDex.scales.RatioCurve;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Preamp scales: delay in ms sent as samples, half-dB steps sent doubled, ratio labels, curves. */
class Delay2Test {

    @Test
    void delayIsShownInMsButSentAsSamplesOfTheSampleRate() {
        HalfDelayRange h = new HalfDelayRange();
        // At 96 samples per ms, 2.5 ms is 240 samples, and the position is 240 over 32764.
        float n = h.toNormalized(2.5f);
        assertEquals(240f / 32764f, n, 1e-7f);
        assertEquals(240f, h.fromIndex(n), 1e-3f);
        assertEquals(2.5f, h.fromNormalized(h.toIndex(240f)), 1e-4f);
        // The text shows ms with two decimals, not the sample count.
        assertEquals("2.50", h.formatWithUnit(n));
        // At 48000 per second, 2.5 ms is 120 samples, over a range of 1000.
        assertEquals(120f / 1000f, new DelayRange(1000, 48000).toNormalized(2.5f), 1e-7f);
    }

    @Test
    void dbRangeSendsHalfStepsAsDoubledIntegers() {
        DbRange d = new DbRange(-12f, 12f, " dB");
        // Half-dB values go out doubled: 3.5 dB as 7 and -6.5 dB as -13.
        assertEquals(7f, d.fromIndex(d.toNormalized(3.5f)));
        assertEquals(-13f, d.fromIndex(d.toNormalized(-6.5f)));
        assertEquals(3.5f, d.fromNormalized(d.toIndex(7f)), 1e-5f);
    }

    @Test
    void ratioLabelsMatchTheirValues() {
        RatioTable t = new RatioTable();
        assertEquals(40, t.getStepCount());
        // Forty steps give forty-one positions, and every one is checked.
        for (int i = 0; i <= 40; i++) {
            float pos = t.valueAt(i);
            String label = t.formatValue(pos);
            // Labels end in ":1", which is cut off to compare; "Inf." stands for 1000.
            float expected = label.equals("Inf.") ? 1000f
                    : Float.parseFloat(label.substring(0, label.length() - 2));
            assertEquals(expected, t.fromNormalized(pos), 1e-6f, label);
        }
        // A value between steps shows a step's label, so 3.1 reads "3:1".
        assertEquals("3:1", t.formatValue(t.toNormalized(3.1f)));
    }

    @Test
    void curvesRunThroughTheirBandsAndTheEncodedOneDropsFractions() {
        ReleaseCurve r = new ReleaseCurve();
        assertEquals(22038f, r.toDisplay(0f), 1e-2f);
        assertEquals(28792f, r.toDisplay(1f / 6f), 1e-1f);
        assertEquals(36618f, r.toDisplay(1f), 1e-2f);
        // The curve must invert exactly enough to return 0.5.
        assertEquals(0.5f, r.fromDisplay(r.toDisplay(0.5f)), 1e-5f);
        NoLabelScale s = new NoLabelScale(new RatioCurve.Band[]{RatioCurve.Band.create(0f, 10f, 4)});
        // A quarter of the 0..10 band is 2.5, shown as 2 since this scale drops fractions; it
        // gives no label text at all.
        assertEquals(2f, s.toDisplay(0.25f));
        assertEquals(s.toNormalized(2f), s.fromDisplay(2f), 1e-6f);
        assertEquals("", s.formatShort(0.25f));
        assertEquals("", s.formatLabel(0.25f));
    }
}
