package lorviDex.values;

/**
 * A text of 64 characters or more; the string form's two-byte count holds it, so it goes out as
 * any other text does.
 */
public final class LongStringValue extends StringValue {
}
