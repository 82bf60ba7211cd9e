package lorviDex.util;

import java.util.Collection;

/**
 * Helpers for collections of any kind.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** Removes the items that the test accepts (returns true for). */
    public static <T> void removeIf(Collection<T> items, Functions.Function2<Boolean, ? super T> test) {
        // The collection's iterator must support remove. A null answer from the test keeps the
        // item.
        Functions.removeMatching(items, test);
    }
}
