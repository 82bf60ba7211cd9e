/*
 * Builds keyed groups of Labeled items, and turns a flat list of Keyed items into one group per
 * distinct key.
 */
package lorviDex.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class KeyedGroup<T extends Labeled> extends KeyedList<T> {

    public KeyedGroup(String key) {
        super(key);
    }

    /**
     * Groups appear in the order their key is first seen, and items keep input order within a
     * group. For keys a, b, a this gives [a: items 1 and 3, b: item 2]; an empty list gives an
     * empty list.
     */
    public static <T extends Keyed> List<KeyedGroup<T>> groupByKey(List<T> items) {
        Map<String,KeyedGroup<T>> groups = new LinkedHashMap<>();
        for (T item : items) {
            KeyedGroup<T> group = groups.get(item.getKey());
            if (group == null) {
                group = new KeyedGroup<>(item.getKey());
                groups.put(group.key, group);
            }
            group.add(item);
        }
        return new ArrayList<>(groups.values());
    }
}
