package lorviDex.values;

/**
 * An empty text, sent as a text of no bytes.
 */
public final class EmptyValue extends StringValue {
}
