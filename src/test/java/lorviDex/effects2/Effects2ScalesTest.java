package lorviDex.effects2;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class Effects2ScalesTest {

    @Test
    void ratioStoredValuesSnapToNearestEntry() {
        RatioParam r = new RatioParam();
        assertEquals(0.5f, r.toIndex(22), 1e-6f); // 20 = 3:1, the fourth of seven
        // A value below the first entry snaps to 0, one above the last snaps to 1.
        assertEquals(0f, r.toIndex(3), 1e-6f);
        assertEquals(1f, r.toIndex(40), 1e-6f);
        // 36 snaps to the sixth of seven entries, at 5/6.
        assertEquals(5 / 6f, r.toIndex(36), 1e-6f);
    }

    @Test
    void thresholdOffsetCountsQuarterDbSteps() {
        ThresholdRangeParam t = new ThresholdRangeParam();
        // Index 60 is 0 dB and each index is a quarter dB: 0.75 is index 90, 30 steps up, 7.5 dB.
        assertEquals(0.5f, t.toIndex(60), 1e-6f);
        assertEquals(120f, t.fromIndex(1f), 1e-4f);
        assertEquals(t.fromIndex(0.3f), 36f, 1e-4f);
        assertEquals("-7.5", t.formatValue(0.25f));
        assertEquals("7.5 dB", t.formatWithUnit(0.75f));
    }

    @Test
    void rawAndTableOffsets() {
        // 0x8000 is zero and each raw unit is 0.1: +25 gives 2.5 and -10 gives -1.
        assertEquals(2.5f, ValueScale.fromRaw(0x8000 + 25), 1e-6f);
        assertEquals(-1f, ValueScale.fromRaw(0x8000 - 10), 1e-6f);
        // The curve shifts by 18 dB, so 18 reads 0 and 0 reads -18.
        assertEquals(0f, new DbShiftCurve().toDb(18f));
        assertEquals(-18f, new DbShiftCurve().toDb(0f));
    }
}
