package lorviDex.devson;

/**
 * Checked exception that wraps a message or another exception.
 */
public final class DevsonException extends Exception {
    public DevsonException() {
    }

    public DevsonException(String message) {
        super(message);
    }

    public DevsonException(Exception other) {
        super(other);
    }
}
