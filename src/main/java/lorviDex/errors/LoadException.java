package lorviDex.errors;

/**
 * The data a panel shows could not be loaded while binding it.
 */
public class LoadException extends BindException {

    /**
     * A BindException, so it is handled wherever binding a panel fails.
     */
    public LoadException(String message) {
        super(message);
    }
}
