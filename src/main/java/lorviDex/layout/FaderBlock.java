package lorviDex.layout;

import lorviDex.channel6.DelayControls;
import lorviDex.observe.Property;

/**
 * Delay controls of a channel whose parameters the subclass sets by the names of its own block:
 * the on switch and the level.
 */
public abstract class FaderBlock extends DelayControls {

    public FaderBlock() {
    }

    /** The level value; the same as {@link #setTime}. */
    public final void setLevel(Property<Float> level) {
        // The level is stored as the delay time, so setLevel and setTime write the same value.
        setTime(level);
    }
}
