package lorviDex.dson;

/**
 * Thrown when stored data cannot be read into its object: a malformed document or file name, or
 * a value that does not fit its field.
 */
public class DsonReadException extends Exception {

    /**
     * For callers that have no detail to give.
     */
    public DsonReadException() {
        super("The stored data could not be read");
    }

    public DsonReadException(String message) {
        super(message);
    }
}
