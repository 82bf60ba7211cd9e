package lorviDex.errors;

/**
 * A driver (midi or audio device) could not be opened or used.
 */
public class DriverException extends AppException {

    public DriverException(String message) {
        super(message);
    }

    /**
     * Keeps the driver's own failure as the cause.
     */
    public DriverException(String message, Throwable cause) {
        super(message, cause);
    }
}
