package lorviDex.errors;

import lorviDex.error.SetupException;

/**
 * A processing part of the console could not be set up for the scope asked for.
 */
public class ProcessingException extends SetupException {

    /**
     * For callers with no detail to add beyond the exception type.
     */
    public ProcessingException() {
    }

    public ProcessingException(String message) {
        super(message);
    }
}
