package lorviDex.items;

import lorviDex.effects5.Effect;
import lorviDex.effects5.PresetManager;
import lorviDex.list.ListItem;

/**
 * One effects preset of the console's FX preset list: its position in the list, the type of
 * effect module it loads (e.g. 3 for the SMR hall) and its name.
 */
public final class FxPreset implements Effect, ListItem {

    /** Kind under which preset managers describe FX presets; the FX type is the variant. */
    private static final int FX_KIND = 8;

    /** Position of the preset in the list; -1 while the preset is not stored. */
    public int index = -1;
    /** Type of effect module the preset loads; 0 is an empty preset. */
    public int type;
    /** Name of the preset. */
    public String name = "";

    private PresetManager manager;

    public FxPreset() {
    }

    public FxPreset(int index, int type, String name) {
        this.index = index;
        this.type = type;
        this.name = name;
    }

    /** Takes over type and name of the other preset; the position stays. */
    public void copyFrom(FxPreset other) {
        this.type = other.type;
        this.name = other.name;
    }

    @Override
    public int getIndex() {
        return index;
    }

    /** The id of a preset is its position in the list. */
    @Override
    public int getId() {
        return index;
    }

    @Override
    public String getLabel() {
        return name;
    }

    /** An empty preset (type 0) can't be loaded. */
    @Override
    public boolean isEnabled() {
        return type != 0;
    }

    @Override
    public int getType() {
        return FX_KIND;
    }

    @Override
    public int getVariant() {
        return type;
    }

    @Override
    public String getDisplayName() {
        return manager != null ? manager.describeEffect(getType(), getVariant()) : name;
    }

    @Override
    public void attach(PresetManager manager) {
        this.manager = manager;
    }

    @Override
    public String toString() {
        return name;
    }
}
