package lorviDex.stored;

import lorviDex.presetbase.BasicPreset;

/**
 * A preset built from an effect mode of the local chain while the engine is stopped: its type is
 * the mode id, and the mode is also the variant a slot move looks for.
 */
public final class StoredPreset extends BasicPreset {

    public StoredPreset(int id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    @Override
    public final int getVariant() {
        // The variant is the type, so a slot move looks for a preset with the same mode id.
        return this.type;
    }
}
