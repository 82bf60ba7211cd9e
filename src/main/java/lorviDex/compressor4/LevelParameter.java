/*
 * Sends whose level can be detached and later restored. setLevelProperty stores the property and
 * applies it; setLevelEnabled(false) sets a null level, and true reapplies the stored one, which
 * is null if none was ever set.
 */
package lorviDex.compressor4;

import lorviDex.send2.GainParam;
import lorviDex.observe.Property;

/**
 * Send param whose level property can be switched off
 */
public final class LevelParameter extends GainParam {

// ------------------------------ FIELDS ------------------------------

    private Property<Float> level;

// --------------------------- CONSTRUCTORS ---------------------------

    public LevelParameter(int index) {
        super(index);
    }

// -------------------------- OTHER METHODS --------------------------

    public void setLevelProperty(Property<Float> level) {
        this.level = level;
        super.setLevel(level);
    }

    public void setLevelEnabled(boolean enabled) {
        if (enabled) {
            super.setLevel(level);
        } else {
            super.setLevel(null);
        }
    }
}
