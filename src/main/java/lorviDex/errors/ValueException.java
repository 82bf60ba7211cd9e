package lorviDex.errors;

/**
 * A value could not be processed, for example because what it selects is not available.
 */
public class ValueException extends InvalidValueException {

    /**
     * Adds nothing to InvalidValueException; only the type tells the cases apart.
     */
    public ValueException(String message) {
        super(message);
    }
}
