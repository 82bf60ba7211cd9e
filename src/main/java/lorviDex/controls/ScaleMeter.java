package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.gauge.BarGauge;
import lorviDex.model2.FloatValue;

/**
 * The gain reduction meter of a processor panel: one segment per scale mark, lit above the level
 * of its source.
 */
public final class ScaleMeter extends BarGauge {
    /** The meter shown; null shows every segment dim. */
    public FloatValue source;

    public ScaleMeter(Context context) {
        super(context);
    }

    /** The scale marks, one segment each. */
    public void setValues(float[] marks) {
        // The array is kept as given.
        values = marks;
    }

    @Override
    protected void updateValue() {
        // The source is read at every update, so assigning a new one takes effect at the next
        // update; null dims every segment.
        model = source;
        super.updateValue();
    }
}
