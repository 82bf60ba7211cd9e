/*
 * Signals that no firmware version matched. It carries the rejected firmware target picked by
 * AbstractMixer.selectFirmware.
 */
package lorviDex.mixer8;

import lorviDex.errors.AppException;
import lorviDex.target.Target2;

public final class FirmwareUnsupportedException extends AppException {
    public final Target2 firmware;

    public FirmwareUnsupportedException(Target2 firmware) {
        super("Firmware not supported");
        this.firmware = firmware;
    }
}
