package lorviDex.param;

/**
 * Linear range of float values from a minimum to a maximum in fixed steps; without a unit and
 * decimals it is shown with as many decimals as the step has.
 */
public class FloatRange extends LinearParam {

    public FloatRange(float minValue, float maxValue, float step) {
        // No unit, no name and a default of 0.
        super(minValue, maxValue, step, "", "", 0.0F);
    }

    /** Shown with as many decimals as the step has. */
    public FloatRange(float minValue, float maxValue, float step, String unit, String name, float defaultValue) {
        super(minValue, maxValue, step, unit, name, defaultValue);
    }

    public FloatRange(float minValue, float maxValue, float step, String unit, int decimals, String name,
            float defaultValue) {
        // The decimals are given here instead of following the step.
        super(minValue, maxValue, step, unit, decimals, name, defaultValue);
    }
}
