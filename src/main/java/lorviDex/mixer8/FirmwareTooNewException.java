/*
 * Signals a "too new" firmware mismatch. The no-argument form leaves the target null, while
 * Mixer.selectFirmware rethrows it with the target from findFirmware.
 */
package lorviDex.mixer8;

import lorviDex.errors.AppException;
import lorviDex.target.Target2;

public final class FirmwareTooNewException extends AppException {
    public final Target2 firmware;

    public FirmwareTooNewException() {
        this(null);
    }

    public FirmwareTooNewException(Target2 firmware) {
        super("Firmware too new");
        this.firmware = firmware;
    }
}
