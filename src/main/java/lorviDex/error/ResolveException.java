package lorviDex.error;

/**
 * Thrown when the values of a style sheet cannot be resolved, e.g. a reference to a value that is
 * not defined.
 */
public class ResolveException extends RuntimeException {

    public ResolveException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause.
     */
    public ResolveException(String message, Throwable cause) {
        super(message, cause);
    }
}
