package lorviDex.util;

import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

class ByteStringsTest {

    @Test
    void hexRoundTripIgnoresSpaces() {
        // Spaces are skipped anywhere between hex pairs, so the grouping of the text does not
        // matter.
        byte[] bytes = ByteStrings.fromHex("f0000074 3c1a02 f7");
        assertArrayEquals(new byte[]{(byte) 0xf0, 0, 0, 0x74, 0x3c, 0x1a, 0x02, (byte) 0xf7}, bytes);
        assertEquals("f00000743c1a02f7", ByteStrings.toHex(bytes));
        // Only the first 3 bytes are formatted, separated by single spaces.
        assertEquals("f0 00 00", ByteStrings.format(bytes, 3));
    }

    @Test
    void splitsNumericPaths() {
        assertArrayEquals(new int[]{3, 7, 1}, ByteStrings.splitInts("3/7/1", '/'));
        assertEquals(2, ByteStrings.byteCount("70/8"));
    }

    @Test
    void padsAndTruncates() {
        assertEquals("AB     ", ByteStrings.padRight("AB", 7));
        // With false, the padding goes before the text.
        assertEquals("00ff", ByteStrings.pad("ff", 4, '0', false));
        assertEquals("abc", ByteStrings.truncate("abcdef", 3));
        // Text already within the limit comes back unchanged.
        assertEquals("ab", ByteStrings.truncate("ab", 3));
        assertEquals("___", ByteStrings.repeat('_', 3));
    }

    @Test
    void parsesNumbersInNames() {
        // Leading digits are read, so "03" gives 3.
        assertEquals(3, ByteStrings.parseNumber("03.Name.scn"));
        assertEquals(12, ByteStrings.parseIndex("aes.12"));
        assertEquals(18, ByteStrings.modelNumber("XR18"));
        // A leading minus counts as numeric; any letter makes the text non-numeric.
        assertTrue(ByteStrings.isNumeric("-12"));
        assertFalse(ByteStrings.isNumeric("1a"));
    }

    @Test
    void textHelpers() {
        assertEquals("a, b", ByteStrings.join(", ", Arrays.asList("a", "b")));
        assertEquals("1-2", ByteStrings.join("-", Arrays.asList(1, 2), String::valueOf));
        assertEquals("Not connected", ByteStrings.humanize("not_connected"));
        // The prefix is compared character by character and is not cut back to a '/' boundary.
        assertEquals("Root/Out/Ga", ByteStrings.commonPrefix("Root/Out/Gain", "Root/Out/Gate"));
        // Text ends at the first NUL character, both in strings and in byte arrays.
        assertEquals("abc", ByteStrings.trimAtNull("abc\0def"));
        assertEquals("ab", ByteStrings.fromBytes(new byte[]{'a', 'b', 0, 'c'}));
        // '/' is replaced by '_', and the dot is kept.
        assertEquals("a_b.css", ByteStrings.sanitize("a/b.css"));
    }

    @Test
    void regexReplaceWorksPerLine() {
        // '^' matches at the start of every line, so both lines are rewritten.
        assertEquals("varying x;\nvarying y;", ByteStrings.regexReplace("^in ", "varying ", "in x;\nin y;"));
    }
}
