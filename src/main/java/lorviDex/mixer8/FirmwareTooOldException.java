/*
 * Signals a "too old" firmware mismatch; it carries no firmware target.
 */
package lorviDex.mixer8;

import lorviDex.errors.AppException;

public final class FirmwareTooOldException extends AppException {
    public FirmwareTooOldException() {
        super("Firmware too old - please update your mixer");
    }
}
