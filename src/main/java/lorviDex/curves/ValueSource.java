package lorviDex.curves;

/**
 * Hands out the values of a received meter block one after the other, in the order the block
 * holds them.
 */
@FunctionalInterface
public interface ValueSource {
    /** The next value of the block; each call moves on by one. */
    float nextValue();
}
