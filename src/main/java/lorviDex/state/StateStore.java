package lorviDex.state;

/**
 * The parts a console registers for others to look up by type (preset managers, routing, soft
 * key banks and the like).
 */
public interface StateStore {

    /**
     * Registers a part; adding the same object twice keeps one entry.
     */
    void add(Object part);

    /**
     * The first registered part that is an instance of the type, or null when there is none.
     */
    <T> T find(Class<T> type);

    /** Registers a part, as {@link #add(Object)}. */
    default void register(Object part) {
        add(part);
    }

    /** The first registered part of the type, as {@link #find(Class)}. */
    default <T> T get(Class<T> type) {
        return find(type);
    }

    /**
     * The part registered as the given type, seen through another type it implements.
     */
    default <T> T lookup(Class<?> type, Class<T> as) {
        // When find gives null, as.cast passes the null through; a part that is not an instance of
        // as throws ClassCastException.
        return as.cast(find(type));
    }
}
