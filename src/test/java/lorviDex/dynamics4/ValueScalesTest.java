package lorviDex.dynamics4;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Parameter value scales: value, 0..1 position and raw console index, and the value text. */
class ValueScalesTest {

    @Test
    void frequencyScaleIsLogarithmicClampedAndFormattedByBand() {
        FreqScale f = new FreqScale();
        assertEquals(0f, f.toNormalized(20f), 1e-6f);
        assertEquals(1f, f.toNormalized(20000f), 1e-6f);
        assertEquals(632.46f, f.fromNormalized(0.5f), 0.01f);
        assertEquals(20000f, f.fromNormalized(1.5f), 0.01f);
        assertEquals(20f, f.fromNormalized(-1f), 0.01f);
        assertEquals("50.0 Hz", f.formatWithUnit(f.toNormalized(50f)));
        assertEquals("440 Hz", f.formatWithUnit(f.toNormalized(440f)));
        assertEquals("1.23 kHz", f.formatWithUnit(f.toNormalized(1234f)));
        assertEquals("12.3 kHz", f.formatWithUnit(f.toNormalized(12345f)));
    }

    @Test
    void narrowedFrequencyScaleKeepsTheFullRangeIndices() {
        FreqScale full = new FreqScale();
        FreqScale narrow = new FreqScale(100f, 1000f);
        assertEquals(0f, narrow.toNormalized(100f), 1e-6f);
        assertEquals(1f, narrow.toNormalized(1000f), 1e-6f);
        for (float hz : new float[] {100f, 500f, 1000f}) {
            assertEquals(full.fromIndex(full.toNormalized(hz)), narrow.fromIndex(narrow.toNormalized(hz)), 1f);
        }
    }

    @Test
    void decibelScaleSendsIndexZeroForOffAndSignsPositiveLevels() {
        DecibelScale db = new DecibelScale(" dB", -90f, 10f, 0.5f, 1);
        assertEquals(0.005f, db.step, 1e-6f);
        assertEquals(0f, db.toIndex(0f));
        assertEquals(0f, db.fromIndex(0f));
        assertEquals(-6f, db.fromIndex(db.toIndex(-6f)));
        assertEquals("+6.0 dB", db.formatWithUnit(db.toNormalized(6f)));
        assertEquals("-12.5 dB", db.formatWithUnit(db.toNormalized(-12.5f)));
        assertEquals("0.0 dB", db.formatWithUnit(db.toNormalized(0f)));
    }

    @Test
    void depthScaleGivesBackTheIndexItWasGiven() {
        DepthDbScale depth = new DepthDbScale();
        assertEquals(0.5f, depth.toIndex(10f), 1e-6f);
        assertEquals(10f, depth.fromIndex(depth.toIndex(10f)));
    }
}
