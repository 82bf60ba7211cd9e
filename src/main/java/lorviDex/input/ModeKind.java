package lorviDex.input;

import lorviDex.datamodel.TypedKey;

/**
 * Keys of a channel's USB input entries: the switch that takes the signal from USB and the USB
 * trim. Nothing gives their names, so they are the plainest ones.
 */
public final class ModeKind {
    /**
     * These names are what entries are matched by; renaming them changes which entries match.
     */
    public static final TypedKey<Boolean> USB_SELECT = TypedKey.ofBoolean("usbSel");
    public static final TypedKey<Float> USB_TRIM = TypedKey.ofFloat("usbTrim");

    private ModeKind() {
    }
}
