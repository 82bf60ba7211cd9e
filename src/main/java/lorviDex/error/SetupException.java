package lorviDex.error;

/**
 * Thrown when a console or one of its parts cannot be set up as asked, for example for a scope
 * or index outside what the console has.
 */
public class SetupException extends Exception {

    public SetupException() {
    }

    public SetupException(String message) {
        super(message);
    }
}
