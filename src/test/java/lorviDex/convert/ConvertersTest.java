package lorviDex.convert;

import lorviDex.devson.DevsonException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Value converters: integer, boolean and text conversions and the class-pair registry. */
class ConvertersTest {

    @Test
    void integerConverterRoundsFractionsAndWrapsLongs() {
        Converter<Object, Integer> c = ConverterRegistry.INTEGER;
        // Rounds to the nearest integer: 2.5 gives 3 and -2.6 gives -3.
        assertEquals(3, (int) c.convert(2.5f));
        assertEquals(-3, (int) c.convert(-2.6d));
        assertEquals(1, (int) c.convert(true));
        // A long keeps its low 32 bits, so 0x1_0000_0001 gives 1.
        assertEquals(1, (int) c.convert(0x1_0000_0001L));
        // Text is not parsed: "7" gives 0, and so does null.
        assertEquals(0, (int) c.convert("7"));
        assertEquals(0, (int) c.convert(null));
    }

    @Test
    void booleanConverterRoundsFloatsAndReadsOtherTypesAsFalse() {
        Converter<Object, Boolean> c = ConverterRegistry.BOOLEAN;
        // Floats are rounded, so 0.4 is false and 0.6 is true. Any non-zero whole number is true.
        assertFalse(c.convert(0.4f));
        assertTrue(c.convert(0.6f));
        assertTrue(c.convert(5L));
        assertFalse(c.convert((byte) 0));
        // Text is not read: "true" gives false.
        assertFalse(c.convert("true"));
        assertFalse(c.convert(null));
    }

    @Test
    void stringConverterCutsBytesAtNulAndGivesEmptyTextOtherwise() {
        Converter<Object, String> c = ConverterRegistry.STRING;
        assertEquals("abc", c.convert("abc"));
        // Bytes are read up to the first 0, so the trailing 'x' is dropped.
        assertEquals("Kick", c.convert(new byte[] {'K', 'i', 'c', 'k', 0, 'x'}));
        assertEquals("", c.convert(5));
        assertEquals("", c.convert(null));
    }

    @Test
    void registryTruncatesToWholeNumbersAndRefusesUnknownPairs() {
        ConverterRegistry r = new ConverterRegistry();
        // Unlike INTEGER, the registry truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
        assertEquals(2, r.convert(2.9f, Float.class, Integer.class));
        assertEquals(-2L, r.convert(-2.9d, Double.class, Long.class));
        assertEquals(1f, r.convert(true, Boolean.class, Float.class));
        assertEquals(false, r.convert(0, Integer.class, Boolean.class));
        // A pair with no converter throws DevsonException, whether String is the source or the
        // target.
        assertThrows(DevsonException.class, () -> r.convert("x", String.class, Integer.class));
        assertThrows(DevsonException.class, () -> r.convert(1, Integer.class, String.class));
    }
}
