package lorviDex.scope;

import lorviDex.choice.ChoiceOption;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.*;

/** Access scopes: FoH fallback and the "mode + ranges" summary text. */
class ScopeListTest {

    /**
     * Labels with indices 10 to 15, so 99 matches none of them.
     */
    @SuppressWarnings("unchecked")
    private static final ChoiceOption<String>[] BUSES = new ChoiceOption[] {
            new ChoiceOption<>("M1", 10), new ChoiceOption<>("M2", 11), new ChoiceOption<>("M3", 12),
            new ChoiceOption<>("M4", 13), new ChoiceOption<>("M5", 14), new ChoiceOption<>("M6", 15) };

    @Test
    void emptyIndicesFallBackToFoh() {
        // An empty list becomes a one-entry FoH scope.
        ScopeList empty = ScopeList.fromIndices(Collections.emptyList());
        assertEquals(1, empty.size());
        assertTrue(empty.containsFoh());
        ScopeList some = ScopeList.fromIndices(Arrays.asList(3, 4));
        assertFalse(some.containsFoh());
        assertTrue(some.containsIndex(4));
        assertFalse(some.containsIndex(5));
    }

    @Test
    void describeGroupsConsecutiveLabelsIntoRanges() {
        assertEquals("FoH Mode", ScopeList.describe(Collections.emptyList(), BUSES));
        // When no index matches a label, the text falls back to FoH Mode.
        assertEquals("FoH Mode", ScopeList.describe(Arrays.asList(99), BUSES));
        // A single known index means Personal Monitoring; the unknown 99 is dropped.
        assertEquals("Personal Monitoring\nM3", ScopeList.describe(Arrays.asList(12, 99), BUSES));
        // Consecutive 11 to 13 become one range; 15 stands alone.
        assertEquals("Custom access\nM2-M4, M6", ScopeList.describe(Arrays.asList(11, 12, 13, 15), BUSES));
    }
}
