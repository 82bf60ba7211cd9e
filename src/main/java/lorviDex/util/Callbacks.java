package lorviDex.util;

/**
 * Single-method callbacks that take one value.
 */
public interface Callbacks {

    /**
     * ValueAction and Action have the same shape but are distinct types: a lambda fits either, but
     * an instance of one cannot be passed as the other.
     */
    interface ValueAction<T> {
        void exec(T value);
    }

    interface Action<T> {
        void exec(T value);
    }
}
