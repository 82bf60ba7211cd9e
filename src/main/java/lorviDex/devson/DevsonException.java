package lorviDex.devson;

/**
 * Exception that wraps a message or another exception. Unchecked: ObjectBinder.bind throws it
 * without declaring it (@SneakyThrows), and its callers catch it there.
 */
public final class DevsonException extends RuntimeException {
    public DevsonException() {
    }

    public DevsonException(String message) {
        super(message);
    }

    public DevsonException(Exception other) {
        super(other);
    }
}
