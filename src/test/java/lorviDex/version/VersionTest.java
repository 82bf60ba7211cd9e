package lorviDex.version;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Firmware versions: descending order, trailing zeros, part differences and text parsing. */
class VersionTest {

    @Test
    void compareToSortsHigherVersionsFirst() {
        // The order is reversed: the higher version compares as less, so a sort puts it first.
        assertEquals(-1, Version.of(2, 0).compareTo(Version.of(1, 9)));
        assertEquals(1, Version.of(1, 9).compareTo(Version.of(2, 0)));
        // A version built with legacyOf equals one built with of from the same parts.
        assertEquals(0, Version.of(1, 21).compareTo(Version.legacyOf(1, 21)));
    }

    @Test
    void trailingZerosAreIgnoredButOtherExtraPartsCount() {
        assertEquals(0, Version.of(1, 2, 0).compareTo(Version.of(1, 2)));
        assertEquals(0, Version.of(1, 2).compareTo(Version.of(1, 2, 0, 0)));
        // A non-zero extra part makes 1.2.5 the higher version, so 1.2 sorts after it.
        assertEquals(1, Version.of(1, 2).compareTo(Version.of(1, 2, 5)));
        assertEquals(-1, Version.of(1, 2, 5).compareTo(Version.of(1, 2)));
        Version loose = Version.of(1, 2);
        // With trailing set to 1, the extra part 5 no longer counts.
        loose.trailing = 1;
        assertEquals(0, loose.compareTo(Version.of(1, 2, 5)));
    }

    @Test
    void differenceCoversOnlyTheSharedLeadingParts() {
        // Differences are absolute and taken only over the shorter part list: |1−1|=0, |4−2|=2;
        // |1−2|=1, |2−5|=3.
        assertArrayEquals(new int[] {0, 2}, Version.of(1, 4, 2).differenceFrom(Version.of(1, 2)));
        assertArrayEquals(new int[] {1, 3}, Version.of(1, 2).differenceFrom(Version.of(2, 5, 9)));
    }

    @Test
    void parseDropsSpacesAndDeepPartsAndFallsBackToOneZero() {
        // At most 2 parts are kept and spaces are dropped, while the label keeps the full text
        // without spaces.
        Version v = Version.parse("1. 20.3", 2, 10);
        assertArrayEquals(new int[] {1, 20}, v.getParts());
        assertEquals("1.20.3", v.getLabel());
        // Radix 16 reads "a" as 10 and "1f" as 31.
        assertArrayEquals(new int[] {10, 31}, Version.parse("a.1f", 2, 16).getParts());
        // An unparsable part becomes 0, and the label keeps the raw text.
        Version bad = Version.parse("1.x", 2, 10);
        assertArrayEquals(new int[] {1, 0}, bad.getParts());
        assertEquals("1.x", bad.getLabel());
        // Empty text also falls back to 1.0.
        assertArrayEquals(new int[] {1, 0}, Version.parse("", 2, 10).getParts());
    }
}
