package lorviDex.state;

import java.util.ArrayList;
import java.util.List;

/**
 * A StateStore that keeps its parts in memory, in the order they were added.
 */
public final class MemoryStateStore implements StateStore {

    /**
     * Insertion order decides which part find returns when several match a type.
     */
    private final List<Object> parts = new ArrayList<>();

    @Override
    public synchronized void add(Object part) {
        // Null is ignored. Duplicates are found with equals, so a second part that is equal to an
        // earlier one is dropped too.
        if (part != null && !parts.contains(part)) {
            parts.add(part);
        }
    }

    @Override
    public synchronized <T> T find(Class<T> type) {
        for (Object part : parts) {
            // The first instance wins, subclasses included: an earlier part that extends the type
            // hides a later exact match.
            if (type.isInstance(part)) {
                return type.cast(part);
            }
        }
        return null;
    }
}
