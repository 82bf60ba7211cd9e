package lorviDex.dynamics10;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Encoder steps to dB: logarithmic up to step 95, linear above. */
class DynamicsMathTest {

    @Test
    void stepsMapToDbOnBothPieces() {
        // Above step 95 each step adds 0.2 dB: 96 is -23.8 and 100 is -23.
        assertEquals(-24f, DynamicsMath.indexToDb(95), 1e-4f);
        assertEquals(-23.8f, DynamicsMath.indexToDb(96), 1e-4f);
        assertEquals(-23f, DynamicsMath.indexToDb(100), 1e-4f);
        assertTrue(DynamicsMath.indexToDb(19) < DynamicsMath.indexToDb(48));
        assertTrue(DynamicsMath.indexToDb(48) < -24f);
        // Step 0 is negative infinity, not a finite floor.
        assertEquals(Float.NEGATIVE_INFINITY, DynamicsMath.indexToDb(0));
    }
}
