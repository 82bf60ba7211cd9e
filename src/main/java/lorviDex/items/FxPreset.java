package lorviDex.items;

/**
 * One effects preset of the console's FX preset list: its position in the list, the type of
 * effect module it loads (e.g. 3 for the SMR hall) in {@link #type} (0 is an empty preset) and its
 * name.
 */
public final class FxPreset extends PresetEntry {

    /** Kind under which preset managers describe FX presets; the FX type is the variant. */
    private static final int FX_KIND = 8;

    public FxPreset() {
    }

    public FxPreset(int index, int type, String name) {
        super(index, type, name);
    }

    /** Takes over type and name of the other preset; the position stays. */
    public void copyFrom(FxPreset other) {
        copyEntry(other);
    }

    /** An empty preset (type 0) can't be loaded. */
    @Override
    public boolean isEnabled() {
        // Goes by type alone, not the name: a named preset of type 0 stays disabled.
        return type != 0;
    }

    @Override
    public int getType() {
        // Every FX preset reports kind 8, and the effect type is the variant. The display name
        // then comes from describeEffect(8, type).
        return FX_KIND;
    }

    @Override
    public int getVariant() {
        return type;
    }
}
