package lorviDex.errors;

import lorviDex.error.SetupException;

/**
 * A device of the console could not be set up for the scope asked for.
 */
public class DeviceException extends SetupException {

    /**
     * For callers with no detail to add; no message is set here.
     */
    public DeviceException() {
    }

    public DeviceException(String message) {
        super(message);
    }
}
