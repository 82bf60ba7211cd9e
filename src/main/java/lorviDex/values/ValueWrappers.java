package lorviDex.values;

import lorviDex.data.DelegatingAdapter;
import lorviDex.observe.Property;

/**
 * Wraps console values for scoped use, so that the holder gets an adapter of its own that
 * forwards to the shared value.
 */
public final class ValueWrappers {

    private ValueWrappers() {
    }

    public static <T> Property<T> wrap(Property<T> value) {
        // Each call makes a new adapter, so no two holders share one.
        return new DelegatingAdapter<>(value, null);
    }
}
