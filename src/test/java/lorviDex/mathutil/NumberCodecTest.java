package lorviDex.mathutil;

import lorviDex.dbscale.DigitalFullScaleToDb;
import lorviDex.dbscale.LinearToDb20;
import lorviDex.dbscale.LinearToDb60;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Number coding: integer roots, packed floats, bit counts and the raw-to-dB conversions. */
class NumberCodecTest {

    @Test
    void intRootIsTheLargestRootNotAboveTheValue() {
        NumberCodec c = new NumberCodec();
        c.exponent = 3;
        // 26 and 124 lie just below the cubes 27 and 125, so they round down to 2 and 4.
        int[][] cases = {{27, 3}, {26, 2}, {64, 4}, {124, 4}, {125, 5}};
        for (int[] k : cases) {
            c.value = k[0];
            assertEquals(k[1], c.intRoot(), "cube root of " + k[0]);
        }
        c.exponent = 2;
        c.value = 1_000_000;
        assertEquals(1000, c.intRoot());
        // 999 squared is 998,001 and 1000 squared exceeds 999,999, so the answer is 999.
        c.value = 999_999;
        assertEquals(999, c.intRoot());
    }

    @Test
    void packedFloatReadsSignExponentAndMantissa() {
        // Sign in bit 31, exponent field from bit 21, mantissa in the low bits. In these cases
        // value = mantissa × 2^(exponent − 788): 1, 3 × 2² = 12, 1 × 2⁻¹ = 0.5.
        assertEquals(1f, NumberCodec.decodeFloat((788 << 21) | 1));
        assertEquals(-1f, NumberCodec.decodeFloat(0x80000000 | (788 << 21) | 1));
        assertEquals(12f, NumberCodec.decodeFloat((790 << 21) | 3));
        assertEquals(0.5f, NumberCodec.decodeFloat((787 << 21) | 1));
    }

    @Test
    void bitCountsTreatZeroAndNegativesAsDocumented() {
        // 0 needs no bits, 8 (1000b) needs 4, and -1 has all 32 set.
        assertEquals(0, BitUtil.bitLength(0));
        assertEquals(4, BitUtil.bitLength(8));
        assertEquals(32, BitUtil.bitLength(-1));
        assertEquals(3, BitUtil.floorLog2(8));
        assertEquals(3, BitUtil.floorLog2(15));
        assertEquals(0, BitUtil.floorLog2(1));
        // Non-positive input gives 0, the same answer as for 1.
        assertEquals(0, BitUtil.floorLog2(-8));
    }

    @Test
    void rawLevelsMapToDbAroundTheirReferences() {
        DigitalFullScaleToDb full = new DigitalFullScaleToDb();
        // 2048 is the 0 dB reference; 1024 gives 20·log10(0.5) ≈ -6.02, and 0 gives negative
        // infinity, not an exception.
        assertEquals(0f, full.toDb(2048f), 1e-6f);
        assertEquals(-6.02f, full.toDb(1024f), 0.01f);
        assertEquals(Float.NEGATIVE_INFINITY, full.toDb(0f));
        assertEquals(-5f, new LinearToDb20().toDb(0.25f), 1e-6f);
        assertEquals(-30f, new LinearToDb60().toDb(0.5f), 1e-6f);
    }
}
