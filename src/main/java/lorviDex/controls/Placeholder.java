package lorviDex.controls;

import lorviDex.devson.DevsonObject;
import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;

/**
 * The "dummy" item: holds the place of an action in a slot without acting on anything, e.g. where
 * a mapping names no target. Code that looks for the real parameter of a slot passes over it.
 */
public final class Placeholder extends Parameter2 {

    /**
     * Registers under the key "dummy", the mark of an item that holds a place only.
     */
    public Placeholder(MixContext context) {
        super("dummy", context);
    }

    @Override
    public final String getLabel() {
        // The label shown for a slot with no target.
        return "None";
    }

    /** It has no value, so it shows no text. */
    @Override
    public final String getValueText() {
        return "";
    }

    /** It is never on. */
    @Override
    public final boolean isOn() {
        return false;
    }

    @Override
    public final float getNormalized() {
        // Always 0, in line with isOn being false, so a fader or indicator mapped here stays at
        // rest.
        return 0.0f;
    }

    /** Input is dropped: there is nothing to set, toggle or step. */
    @Override
    public final void setNormalized(float value, Object src) {
    }

    /**
     * Toggling and stepping change nothing, so no listener is ever told of a change.
     */
    @Override
    public final void toggle(Object src) {
    }

    @Override
    public final void step(int dir) {
    }

    /** Input is dropped; nothing is switched. */
    @Override
    protected final boolean handleValue(boolean on, Object src) {
        return false;
    }

    /** It has no settings of its own to write. */
    @Override
    protected final void onItemRemoved(DevsonObject settings) {
    }

    /** It has no settings of its own to read. */
    @Override
    protected final void readProperties(DevsonObject settings) {
    }
}
