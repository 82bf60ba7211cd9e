package lorviDex.usb;

import lorviDex.observe.Property;
import lorviDex.storage.DriveSlot;

/**
 * The USB drive of the console: its status (0 no device, 1 bad device, 2 ok, 3 in use), the mode
 * of its stereo folder (0 playback, 1 recording) and the switch that asks the console to format it.
 */
public final class UsbDrive extends DriveSlot {
    public final Property<Integer> status;
    public final Property<Integer> folderMode;
    /**
     * Private, so only format() writes it.
     */
    private final Property<Boolean> formatSwitch;

    public UsbDrive(String name, Property<Integer> status, Property<Integer> folderMode, Property<Boolean> formatSwitch) {
        super(name);
        this.status = status;
        this.folderMode = folderMode;
        this.formatSwitch = formatSwitch;
    }

    /** Asks the console to format the drive. */
    public void format() {
        // Passes this drive as the source of the change.
        formatSwitch.setValue(Boolean.TRUE, this);
    }
}
