package lorviDex.items;

/**
 * One user preset of the console's user library: its position in the library, the kind of
 * preset (as the preset managers number them) and its name.
 */
public final class UserPreset extends PresetEntry {

    /**
     * Only a no-argument form: a user preset starts unstored (index -1, empty name) and gets its
     * values through copyFrom.
     */
    public UserPreset() {
    }

    /** Takes over type and name of the other preset; the position stays. */
    public void copyFrom(UserPreset other) {
        copyEntry(other);
    }

    /** Presets of the user library are the user's own. */
    @Override
    public boolean isUser() {
        return true;
    }
}
