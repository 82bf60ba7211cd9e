package lorviDex.util;

/**
 * Small callbacks that act on values handed to them one at a time.
 */
public final class Actions {

    /**
     * Only holds the callback interfaces; never instantiated.
     */
    private Actions() {
    }

    /** Acts on one value. */
    public interface ValueAction<T> {
        void exec(T value);
    }

    /** Acts on a pair of values, e.g. an item and the key or path it was found under. */
    public interface TrackAction<A, B> {
        void exec(A first, B second);
    }
}
