package lorviDex.params6;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class Params6ScalesTest {

    @Test
    void kneePositionsAndLabels() {
        // Three positions a step of 0.5 apart show as Hard, Med and Soft; formatValue gives the
        // index, so 0.5 shows as 1.
        KneeScale k = new KneeScale(3, 0.5f);
        assertEquals(0.5f, k.step, 1e-6f);
        assertEquals(1f, k.fromNormalized(1f), 1e-6f);
        assertEquals(1f, k.toNormalized(1f), 1e-6f);
        assertEquals(1f, k.toIndex(2f), 1e-6f);
        assertEquals(1f, k.fromIndex(0.5f), 1e-6f);
        assertEquals("Hard", k.formatWithUnit(0f));
        assertEquals("Med", k.formatWithUnit(0.5f));
        assertEquals("Soft", k.formatWithUnit(1f));
        assertEquals("1", k.formatValue(0.5f));
    }

    @Test
    void gainRawIsHundredthsOfDbAndBottomIsOff() {
        GainScale g = new GainScale();
        // Position 0 is off and goes out as the lowest 16-bit raw value; a raw -1000 is -10 dB.
        assertEquals(-32768f, g.toRaw(0f));
        float pos = g.fromRaw(-1000f);
        assertEquals(-10f, g.toValue(pos), 1e-3f);
        assertEquals(-1000f, g.toRaw(pos), 0.1f);
    }
}
