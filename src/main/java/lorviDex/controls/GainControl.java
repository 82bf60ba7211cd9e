package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.knobs.BodyWidget;
import lorviDex.observe.Property;

/**
 * A gain knob with its caption, e.g. one headamp of a bank.
 */
public class GainControl extends BodyWidget {

    public GainControl(Context context) {
        super(context);
    }

    /** Shows and edits the gain under the given caption. */
    public final void bind(Property<Float> gain, String label) {
        // Caption and gain are set in one call, so the caption cannot go stale against the value.
        bindLabeled(gain, label);
    }
}
