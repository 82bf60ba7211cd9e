package lorviDex.support;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ListUtilsTest {

    @Test
    void moveTargetsIndexInShortenedList() {
        List<String> l = new ArrayList<>(List.of("a", "b", "c"));
        // a is removed first, then inserted at index 2 of the shortened [b, c], so it ends last.
        ListUtils.moveItem(l, 0, 2);
        assertEquals(List.of("b", "c", "a"), l);
        ListUtils.move(l, 2, 0);
        assertEquals(List.of("a", "b", "c"), l);
        ListUtils.move(l, 1, 2);
        assertEquals(List.of("a", "c", "b"), l);
    }
}
