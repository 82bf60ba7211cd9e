package lorviDex.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * List helpers: building lists from items and removing or keeping items by a test, in place.
 */
public class Lists {

    /**
     * Protected, so it can be subclassed to reach the helpers unqualified.
     */
    protected Lists() {
    }

    /** A new modifiable list of the items, in order. */
    @SafeVarargs
    public static <T> List<T> of(T... items) {
        List<T> list = new ArrayList<>(items.length);
        Collections.addAll(list, items);
        return list;
    }

    /** Keeps only the items that the test accepts. */
    public static <T> void filter(List<T> list, Functions.Function2<Boolean, ? super T> keep) {
        for (Iterator<T> it = list.iterator(); it.hasNext(); ) {
            // Here a null answer removes the item, the opposite of removeIf, where null keeps it.
            if (!Boolean.TRUE.equals(keep.get(it.next()))) it.remove();
        }
    }

    /** Removes the items that the test accepts. */
    public static <T> void removeIf(List<T> list, Functions.Function2<Boolean, ? super T> remove) {
        Functions.removeMatching(list, remove);
    }

    /**
     * Same behaviour as removeIf.
     */
    public static <T> void removeWhere(List<T> list, Functions.Function2<Boolean, ? super T> remove) {
        Functions.removeMatching(list, remove);
    }
}
