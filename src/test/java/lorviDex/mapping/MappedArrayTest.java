package lorviDex.mapping;

import lorviDex.observable.ObservableList;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** An array kept filled with the mapped values of an observable list, slot by position. */
class MappedArrayTest {

    @Test
    void slotsFollowInsertsReplacementsAndRemovals() {
        ObservableList<Integer> source = new ObservableList<>();
        source.add(1);
        source.add(2);
        String[] values = new String[4];
        // Existing items are mapped at once; the array's length fixes the slots, and unused ones
        // stay null.
        new MappedArray<String, Integer>(source, values, i -> "v" + i);
        assertArrayEquals(new String[]{"v1", "v2", null, null}, values);
        source.add(3);
        assertEquals("v3", values[2]);
        source.set(0, 9);
        assertEquals("v9", values[0]);
        // Slot 1 gets the mapper's result for null, "v" + null; the later values are not moved
        // down.
        source.remove(1);
        assertEquals("vnull", values[1]);
    }
}
