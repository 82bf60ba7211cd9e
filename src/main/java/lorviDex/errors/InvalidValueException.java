package lorviDex.errors;

/**
 * A value that cannot be put into the form a message needs.
 */
public class InvalidValueException extends AppException {

    /**
     * ValueException narrows this to values whose selected target is unavailable.
     */
    public InvalidValueException(String message) {
        super(message);
    }
}
