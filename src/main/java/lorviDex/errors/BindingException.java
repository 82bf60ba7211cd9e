package lorviDex.errors;

/**
 * A device panel could not be bound to the data of its channel.
 */
public class BindingException extends BindException {

    /**
     * Message only; there is no constructor that takes a cause.
     */
    public BindingException(String message) {
        super(message);
    }
}
