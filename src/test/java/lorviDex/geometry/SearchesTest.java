package lorviDex.geometry;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Nearest-index and bisection searches, and the Cartesian product enumeration. */
class SearchesTest {

    @Test
    void nearestIndexFindsClosestValueAndTiesGoHigher() {
        float[] f = {10f, 20f, 40f, 80f};
        // Values beyond either end go to the first or last index.
        assertEquals(0, Searches.nearestIndex(f, 0f));
        assertEquals(2, Searches.nearestIndex(f, 35f));
        assertEquals(3, Searches.nearestIndex(f, 1000f));
        // 15 is midway between 10 and 20, and the tie goes to the higher index.
        assertEquals(1, Searches.nearestIndex(f, 15f));
        // Ints follow the same rule: 8 is nearer 9, and 3, midway between 1 and 5, goes to 5.
        assertEquals(2, Searches.nearestIndex(new int[] {1, 5, 9}, 8));
        assertEquals(1, Searches.nearestIndex(new int[] {1, 5, 9}, 3));
    }

    @Test
    void emptyArrayGivesMinusOneForFloatsAndThrowsForInts() {
        // The overloads differ on empty input: -1 for floats, an exception for ints.
        assertEquals(-1, Searches.nearestIndex(new float[0], 1f));
        assertThrows(IllegalArgumentException.class, () -> Searches.nearestIndex(new int[0], 1));
    }

    @Test
    void bisectionFindsInputOfIncreasingFunction() {
        // The function must increase over the bracket: target 2 within 0..2 gives sqrt(2).
        assertEquals((float) Math.sqrt(2), Searches.solveBisection(2f, x -> x * x, 0f, 2f), 1e-5f);
        assertEquals(0.25f, Searches.solveBisection(0.5f, x -> 2 * x, 0f, 1f), 1e-6f);
    }

    @Test
    void cartesianProductVariesLastRangeFastestAndSkipsEmptyRanges() {
        List<String> got = new ArrayList<>();
        CartesianProduct p = new CartesianProduct(new CartesianProduct.Range[] {
                new CartesianProduct.Range(0, 1), new CartesianProduct.Range(5, 6)});
        // The receiver gets the current values and a running count from 0.
        p.receiver = (v, i) -> got.add(i + ":" + v[0] + v[1]);
        // Both ends of a range are included, and the last range changes fastest.
        p.enumerate(0);
        assertEquals(List.of("0:05", "1:06", "2:15", "3:16"), got);

        CartesianProduct empty = new CartesianProduct(new CartesianProduct.Range[] {
                new CartesianProduct.Range(0, 1), new CartesianProduct.Range(3, 2)});
        empty.receiver = (v, i) -> fail("no values expected");
        empty.enumerate(0);
    }
}
