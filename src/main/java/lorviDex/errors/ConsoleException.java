package lorviDex.errors;

import lorviDex.error.SetupException;

/**
 * A console could not be opened with the settings and scope asked for.
 */
public class ConsoleException extends SetupException {

    /**
     * For callers with no detail to add beyond the exception type.
     */
    public ConsoleException() {
    }

    public ConsoleException(String message) {
        super(message);
    }
}
