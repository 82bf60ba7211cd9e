package lorviDex.data2;

/**
 * Common type for the value holders in this package.
 */
public interface Value {
    // Marker interface for the value holder types
}
