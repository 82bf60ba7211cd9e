package lorviDex.error;

import lorviDex.errors.InvalidValueException;

/**
 * A value that could not be converted for sending.
 */
public class ConversionException extends InvalidValueException {

    /**
     * Message only; no cause is kept.
     */
    public ConversionException(String message) {
        super(message);
    }
}
