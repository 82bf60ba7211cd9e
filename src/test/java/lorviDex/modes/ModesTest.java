package lorviDex.modes;

import lorviDex.adapter.ChoiceProperty;
import lorviDex.adapter.DataAdapter2;
import lorviDex.choice.Choices;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Bindings that combine a value with a mode or range control. */
class ModesTest {

    @Test
    void valueRouterCombinesRangeAndOffset() {
        DataAdapter2<String> range = new DataAdapter2<>("A");
        DataAdapter2<Integer> offset = new DataAdapter2<>(0);
        ChoiceProperty ranges = new ChoiceProperty(range, new String[] {"A", "B", "C", "D"}, (Choices) null);
        ValueRouter router = new ValueRouter(ranges, offset);

        // Range A with offset 0 reads back as 0.
        assertEquals(0, router.getValue());
        // Values 1, 25 and 100 select ranges B, C and D. Only 25 and 100 are checked for the
        // offset they write.
        router.setValue(1, null);
        assertEquals("B", range.getValue());
        assertEquals(1, router.getValue());

        router.setValue(25, null);
        assertEquals("C", range.getValue());
        assertEquals(63012869, offset.getValue());
        assertEquals(25, router.getValue());

        router.setValue(100, null);
        assertEquals("D", range.getValue());
        assertEquals(69206016, offset.getValue());
        assertEquals(100, router.getValue());

        // 2 to 19 select no range and change nothing
        router.setValue(10, null);
        assertEquals("D", range.getValue());
        // The value still reads 100 because neither range nor offset moved.
        assertEquals(100, router.getValue());
    }

    @Test
    void bypassOnlyFollowsItsValueInModeTwo() {
        DataAdapter2<Boolean> bypass = new DataAdapter2<>(false);
        DataAdapter2<Integer> mode = new DataAdapter2<>(1);
        ConditionalBypass b = new ConditionalBypass(bypass, mode);
        // Outside mode 2 the value is true whatever bypass holds.
        assertTrue(b.getValue());
        List<Object> seen = new ArrayList<>();
        b.addListener((v, o) -> seen.add(v));
        // Entering mode 2 notifies listeners with bypass's current value, false.
        mode.setValue(2, null);
        assertFalse(b.getValue());
        assertEquals(List.of(false), seen);
        bypass.setValue(true, null);
        assertEquals(List.of(false, true), seen);
        // Writes go through to bypass, and this adds the third entry to seen.
        b.setValue(false, null);
        assertFalse(bypass.getValue());
        b.clearListeners();
        // After clearListeners, leaving mode 2 adds no entry, yet the value turns true again.
        mode.setValue(0, null);
        assertEquals(3, seen.size());
        assertTrue(b.getValue());
    }
}
