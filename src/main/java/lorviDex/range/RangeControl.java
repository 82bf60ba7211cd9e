package lorviDex.range;

import lorviDex.app.Context;
import lorviDex.dial.Knob;

/**
 * A knob that shows and edits a value within a range, bound to the value together with the scale
 * it is shown on and a caption ({@link #bind(lorviDex.observe.Property, lorviDex.choice.Choices, String)}),
 * e.g. the range sliders.
 */
public abstract class RangeControl extends Knob {

    /**
     * Protected, so only subclasses build one; the context goes straight to Knob.
     */
    protected RangeControl(Context context) {
        super(context);
    }
}
