package lorviDex.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds lists from given items.
 */
public final class ListHelper {

    private ListHelper() {
    }

    /** A new, changeable list of the items in their order. */
    @SafeVarargs
    public static <T> List<T> toList(T... items) {
        // An ArrayList, so callers can add and remove, unlike the fixed-size Arrays.asList. A null
        // array throws.
        List<T> list = new ArrayList<>(items.length);
        Collections.addAll(list, items);
        return list;
    }
}
