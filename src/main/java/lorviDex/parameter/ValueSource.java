package lorviDex.parameter;

/**
 * Hands out the values of received device data one after the other, in the order the data holds
 * them (e.g. one level in dB per byte).
 */
@FunctionalInterface
public interface ValueSource {
    /** The next value; each call moves on by one. */
    float next();
}
