package lorviDex.errors;

import lorviDex.error.SetupException;

/**
 * The scope asked for is not valid for the console model.
 */
public class ValidationException extends SetupException {

    /**
     * For callers with no detail to add beyond the exception type.
     */
    public ValidationException() {
    }

    public ValidationException(String message) {
        super(message);
    }
}
