package lorviDex.util;

/**
 * Single-bit tests and updates on int flag words; bit 0 is the lowest bit.
 */
public final class BitUtils {

    private BitUtils() {
    }

    public static boolean isSet(int value, int bit) {
        // Java takes the shift count mod 32, so bit 32 reads bit 0.
        return ((value >>> bit) & 1) != 0;
    }

    /** The bit of a byte, read from its 8 bits only. */
    public static boolean getBit(byte value, int bit) {
        // The mask keeps bits 8 and up clear for a negative byte, so they read false.
        return isSet(value & 0xFF, bit);
    }

    /** The value with the bit set or cleared. */
    public static int setBit(int value, int bit, boolean on) {
        return on ? value | (1 << bit) : value & ~(1 << bit);
    }
}
