package lorviDex.error;

/**
 * Thrown when a console or one of its parts cannot be set up as asked, for example for a scope
 * or index outside what the console has. Unchecked: MixService.openConsole declares it while
 * MainFrame's override declares only ConsoleException and ServerConnection catches only
 * ValidationException around the call.
 */
public class SetupException extends RuntimeException {

    /**
     * Without a message, getMessage returns null.
     */
    public SetupException() {
    }

    public SetupException(String message) {
        super(message);
    }
}
