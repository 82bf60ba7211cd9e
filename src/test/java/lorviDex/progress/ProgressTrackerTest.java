package lorviDex.progress;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Steps turned into whole percentages, forwarded only when they change. */
class ProgressTrackerTest {

    @Test
    void reportsTruncatedPercentOnlyOnChange() {
        List<Integer> seen = new ArrayList<>();
        ProgressTracker t = new ProgressTracker(seen::add);
        t.total = 3;
        for (int i = 0; i < 3; i++) t.advance();
        // Percentages are truncated: 1/3 gives 33 and 2/3 gives 66.
        assertEquals(Arrays.asList(33, 66, 100), seen);

        seen.clear();
        ProgressTracker many = new ProgressTracker(seen::add);
        many.total = 200;
        for (int i = 0; i < 200; i++) many.advance();
        // With 200 steps each percent is reached twice but reported once, so there are 100
        // reports.
        assertEquals(100, seen.size());
        assertEquals(1, (int) seen.get(0));
        assertEquals(100, (int) seen.get(99));
    }
}
