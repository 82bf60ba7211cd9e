package lorviDex.support;

import java.util.List;

public final class ListUtils {
    /**
     * Removes before inserting, so to is the index in the shortened list; e.g. moving from 0 to 2
     * in [a,b,c] gives [b,c,a].
     */
    public static void moveItem(List list, int from, int to) {
        Object item = list.get(from);
        list.remove(from);
        list.add(to, item);
    }

    /** Moves the element at from so that it ends at index to, as {@link #moveItem} does. */
    public static <T> void move(List<T> list, int from, int to) {
        T item = list.remove(from);
        list.add(to, item);
    }
}
