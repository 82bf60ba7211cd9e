/*
 * Pairs an unchangeable key with a mutable item list; add appends and returns the list for
 * chaining.
 */
package lorviDex.util;

import java.util.ArrayList;
import java.util.List;

public class KeyedList<T> {

    public final String key;
    public List<T> items = new ArrayList<>();

    public KeyedList(String key) {
        this.key = key;
    }

    public final KeyedList<T> add(T item) {
        items.add(item);
        return this;
    }
}
