package lorviDex.items;

import lorviDex.effects5.Effect;
import lorviDex.effects5.PresetManager;
import lorviDex.list.ListItem;

/**
 * One place of a console's preset list: its position in the list, the kind of preset (as the
 * preset managers number them) and its name. The channel, user and FX presets are kinds of it.
 */
public abstract class PresetEntry implements Effect, ListItem {

    /** Position of the preset in the list; -1 while the preset is not stored. */
    public int index = -1;
    /** Kind of preset, one of the preset managers' type codes. */
    public int type;
    /** Name of the preset; an empty name marks an unused place. */
    public String name = "";

    /**
     * Set by attach. Until then getDisplayName shows the plain name.
     */
    private PresetManager manager;

    protected PresetEntry() {
    }

    protected PresetEntry(int index, int type, String name) {
        this.index = index;
        this.type = type;
        this.name = name;
    }

    /** Takes over type and name of the other preset; the position stays. */
    protected final void copyEntry(PresetEntry other) {
        // The index is not copied, so copying into a place keeps that place's position.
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
        // The id matches getIndex, so an unstored preset has id -1.
        return index;
    }

    @Override
    public String getLabel() {
        return name;
    }

    /** A place without a name holds no preset. */
    @Override
    public boolean isEnabled() {
        // A null name also counts as an unused place.
        return name != null && !name.isEmpty();
    }

    @Override
    public int getType() {
        return type;
    }

    /** Only FX presets have variants; other kinds have none. */
    @Override
    public int getVariant() {
        return 0;
    }

    @Override
    public String getDisplayName() {
        // With a manager, the shown name comes from kind and variant, not from the stored name.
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
