package lorviDex.protocol;

import lorviDex.error.ConversionException;
import lorviDex.errors.InvalidValueException;

/**
 * Turns a property value into the integer a console message carries: a number is rounded, a switch
 * gives 1 or 0.
 */
public final class ValueConverter {

    private ValueConverter() {
    }

    public static int convert(Object value) throws InvalidValueException {
        if (value instanceof Integer) {
            // Integers pass through as they are; other numbers go through float, so large longs
            // lose precision.
            return (Integer) value;
        }
        if (value instanceof Number) {
            // Math.round rounds half up: 2.5 gives 3 and -2.5 gives -2.
            return Math.round(((Number) value).floatValue());
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        // A null value also lands here, with "null" in the message.
        throw new InvalidValueException("No integer for value " + value);
    }

    public static int toInt(Object value) throws ConversionException {
        try {
            return convert(value);
        } catch (InvalidValueException e) {
            // Only the message is carried over, not the cause.
            throw new ConversionException(e.getMessage());
        }
    }
}
