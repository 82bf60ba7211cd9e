package lorviDex.scales;

/**
 * Reads a raw level or key value as dB.
 */
@FunctionalInterface
public interface ValueRange {
    /**
     * Raw value in, dB out; with one method, a lambda fits.
     */
    float toDb(float value);
}
