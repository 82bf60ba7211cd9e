/*
 * Thrown by Mixer.selectFirmware when a model has no firmware targets; that caller passes the name
 * already quoted.
 */
package lorviDex.mixer8;

import lorviDex.errors.AppException;

public final class ModelUnsupportedException extends AppException {
    public ModelUnsupportedException(String model) {
        super("The console model " + model + " is not supported");
    }
}
