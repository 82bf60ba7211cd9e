package lorviDex.errors;

/**
 * A panel could not be bound to the data of its channel.
 */
public class BindException extends AppException {

    public BindException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause.
     */
    public BindException(String message, Throwable cause) {
        super(message, cause);
    }
}
