/*
 * LinkedHashMap in access order that evicts its least recently used entry once it holds more than
 * 120 entries.
 */
package lorviDex.util;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache<K,V> extends LinkedHashMap<K,V> {

    private final int maxEntries;

    public LruCache() {
        // Capacity 121 at load factor 1.0 avoids rehashing before eviction starts, and true
        // selects access order.
        super(120 + 1, 1.0f, true);
        this.maxEntries = 120;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<K,V> entry) {
        return size() > this.maxEntries;
    }
}
