package lorviDex.tracking2;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Feedback sensitivity: 0..1 shown as 0.5..8 with one decimal. */
class SensitivityParamTest {

    @Test
    void mapsPositionToDisplayRange() {
        SensitivityParam p = new SensitivityParam();
        // Position n shows as 0.5 + n * 7.5: 0.5 gives 4.25, 0.2 gives 2.0.
        assertEquals(0.5f, p.fromNormalized(0f), 1e-6);
        assertEquals(8f, p.fromNormalized(1f), 1e-6);
        assertEquals(4.25f, p.fromIndex(0.5f), 1e-6);
        assertEquals(0.5f, p.toNormalized(4.25f), 1e-6);
        assertEquals(1f, p.toIndex(8f), 1e-6);
        assertEquals("0.5", p.formatValue(0f));
        assertEquals("8.0", p.formatWithUnit(1f));
        assertEquals("2.0", p.formatValue(0.2f));
    }
}
