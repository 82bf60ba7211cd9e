package lorviDex.effects11;

import lorviDex.scales.RatioCurve;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Effect parameter stored as whole numbers min..max, whatever its display bands. */
class LinearMappingTest {

    @Test
    void mapsPositionToRoundedRawRange() {
        RatioCurve.Band[] bands = { new RatioCurve.Band(0.3f, 5, 0.1f) };
        LinearMapping full = new LinearMapping(bands, 0, 127, " s", 1, "Time");
        // Half of 0..127 is 63.5, rounded to 64; 0.26 of 10..20 is 12.6, rounded to 13.
        // toNormalized reads the unrounded value.
        assertEquals(64f, full.toValue(0.5f), 0f);
        assertEquals(127f, full.toValue(1f), 0f);
        assertEquals(0.5f, full.toNormalized(63.5f), 1e-6);
        LinearMapping shifted = new LinearMapping(bands, 10, 20, " s", 1, "Time");
        assertEquals(10f, shifted.toValue(0f), 0f);
        assertEquals(13f, shifted.toValue(0.26f), 0f);
        assertEquals(0.5f, shifted.toNormalized(15f), 1e-6);
    }
}
