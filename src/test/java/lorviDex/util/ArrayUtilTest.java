package lorviDex.util;

import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

class ArrayUtilTest {

    @Test
    void joinsAndAppends() {
        assertArrayEquals(new String[]{"a", "b", "c"}, ArrayUtil.concat(new String[]{"a"}, new String[]{"b", "c"}));
        assertArrayEquals(new String[]{"a", "x"}, ArrayUtil.concat(new String[]{"a"}, "x", String.class));
    }

    @Test
    void insertsZeroByteAndRemoves() {
        // A zero byte is inserted at the position, and later bytes shift right.
        assertArrayEquals(new byte[]{1, 0, 2}, ArrayUtil.insert(new byte[]{1, 2}, 1));
        // A position equal to the length appends the zero byte.
        assertArrayEquals(new byte[]{1, 2, 0}, ArrayUtil.insert(new byte[]{1, 2}, 2));
        assertArrayEquals(new String[]{"a", "c"}, ArrayUtil.remove(new String[]{"a", "b", "c"}, 1));
        // slice keeps everything from the given index to the end.
        assertArrayEquals(new String[]{"b", "c"}, ArrayUtil.slice(new String[]{"a", "b", "c"}, 1));
    }

    @Test
    void firstFreeIsLowestGap() {
        // The result is the lowest non-negative number missing from the set, so an empty set gives
        // 0.
        assertEquals(2, ArrayUtil.firstFree(new HashSet<>(Arrays.asList(0, 1, 3))));
        assertEquals(0, ArrayUtil.firstFree(new HashSet<>()));
    }
}
