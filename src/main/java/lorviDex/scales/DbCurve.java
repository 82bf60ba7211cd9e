package lorviDex.scales;

/**
 * The key curve of a processing module: a value range that reads the raw key value in dB, so a
 * module's curve can stand wherever a key factory's range is expected.
 */
@FunctionalInterface
public interface DbCurve extends ValueRange {
}
