package lorviDex.items;

/**
 * One channel preset of the console's channel preset list: its position in the list, the kind
 * of preset (as the preset managers number them) and its name.
 */
public final class ChannelPreset extends PresetEntry {

    /**
     * Starts unstored: index -1, type 0 and an empty name, so isEnabled is false.
     */
    public ChannelPreset() {
    }

    public ChannelPreset(int index, int type, String name) {
        super(index, type, name);
    }

    /** Takes over type and name of the other preset; the position stays. */
    public void copyFrom(ChannelPreset other) {
        copyEntry(other);
    }
}
