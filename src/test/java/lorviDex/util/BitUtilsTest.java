package lorviDex.util;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class BitUtilsTest {

    @Test
    void testsAndSetsBits() {
        assertTrue(BitUtils.isSet(0b101, 0));
        assertFalse(BitUtils.isSet(0b101, 1));
        // Bit 31 is the sign bit and is still reported as set.
        assertTrue(BitUtils.isSet(1 << 31, 31));
        assertEquals(0b111, BitUtils.setBit(0b101, 1, true));
        assertEquals(0b001, BitUtils.setBit(0b101, 2, false));
        // 0x80 is a negative byte, yet bit 7 reads as set.
        assertTrue(BitUtils.getBit((byte) 0x80, 7));
    }
}
