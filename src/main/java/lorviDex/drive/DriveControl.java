package lorviDex.drive;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.label2.TextLabel;
import lorviDex.storage.DriveSlot;
import lorviDex.text.EnumText;
import lorviDex.usb.UsbDrive;

/**
 * Shows a drive of the console: its name, and for a USB drive its status.
 */
public final class DriveControl extends BaseWidget {
    /**
     * Field initializers run after super(context) returns, when context is available.
     */
    private final TextLabel nameLabel = new TextLabel(context, "");
    private final TextLabel statusLabel = new TextLabel(context, "");

    public DriveControl(Context context) {
        super(context);
        addChild(nameLabel);
        addChild(statusLabel);
    }

    /** Shows the drive; its status only when it is a USB drive. */
    public void setDrive(DriveSlot drive) {
        nameLabel.setText(drive == null ? "" : drive.name());
        if (drive instanceof UsbDrive) {
            // A new binding is made on every call. The names are indexed by the status value, so
            // their order must not change.
            statusLabel.bindText(new EnumText(((UsbDrive) drive).status, new String[]{"No device", "Bad device", "Ok", "In use"}));
            statusLabel.setVisible(true);
        } else {
            // A null or non-USB drive hides the status; its last binding is left in place.
            statusLabel.setVisible(false);
        }
    }

    /** The name takes the upper half of the bounds, the status the lower half. */
    @Override
    public void layout(float x, float y, float width, float height) {
        nameLabel.setBounds(x, y, width, height / 2f);
        statusLabel.setBounds(x, y + height / 2f, width, height / 2f);
    }
}
