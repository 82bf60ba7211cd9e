package lorviDex.presetbase;

import lorviDex.effects5.Effect;
import lorviDex.effects5.PresetManager;

/**
 * A preset the app holds itself (e.g. one listed in a preset file) rather than one read from a
 * console slot: its fields are filled in by whoever lists it, and a subclass tells its variant.
 * Until it is bound to a manager it shows its own name.
 */
public abstract class BasicPreset implements Effect {
    /** Slot number of the preset; -1 for a preset that lives in no console slot. */
    public int id = -1;
    /** Kind of preset, one of the manager's type codes. */
    public int type;
    /** Name of the preset as listed. */
    public String name = "";
    /**
     * Presets start enabled until the lister says otherwise.
     */
    public boolean enabled = true;

    private PresetManager manager;

    @Override
    public void attach(PresetManager manager) {
        // Passing null unbinds, and getDisplayName then falls back to the name.
        this.manager = manager;
    }

    @Override
    public int getId() {
        // -1 until the lister sets a slot.
        return id;
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getType() {
        return type;
    }

    /** The kind of effect as the manager names it, e.g. "Channel"; the preset's name while unbound. */
    @Override
    public String getDisplayName() {
        // A bound manager describes by type and the subclass's variant; the name is not used.
        return manager != null ? manager.describeEffect(getType(), getVariant()) : name;
    }
}
