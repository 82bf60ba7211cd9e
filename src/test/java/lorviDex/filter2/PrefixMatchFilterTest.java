package lorviDex.filter2;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Device ids match part by part over the dash-separated parts both sides have. */
class PrefixMatchFilterTest {

    @Test
    void dashPartsCompareUpToTheShorterId() {
        PrefixMatchFilter filter = new PrefixMatchFilter();
        filter.statusMessage = "X32-1234";
        assertTrue(filter.matchesStatus("X32-1234"));
        // Fewer parts on either side still match when the shared parts agree.
        assertTrue(filter.matchesStatus("X32"));
        assertTrue(filter.matchesStatus("X32-1234-B"));
        assertFalse(filter.matchesStatus("X32-1235"));
        // Parts compare whole, so "X3" does not match "X32".
        assertFalse(filter.matchesStatus("X3-1234"));
        // The subclass keeps the same part-by-part rule.
        ChildPrefixFilter child = new ChildPrefixFilter();
        child.statusMessage = "A-B";
        assertTrue(child.matchesStatus("A-B-C"));
        assertFalse(child.matchesStatus("A-C"));
    }
}
