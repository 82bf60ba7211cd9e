package lorviDex.param;

import lorviDex.scales.LinearInfo;

/**
 * Linear value type as the parameter tables write it: the same scale as {@link LinearInfo}, also
 * with the decimals left out (the name-first form is {@link lorviDex.params5.NamedLinearParam}).
 */
public class LinearParam extends LinearInfo {

    /** Display mode (see {@link #getDisplayMode()}), e.g. 3 for times; set before the value type is bound. */
    public int scaleMode;
    /**
     * Position a reset returns to, under the name the parameter tables use; when set it takes the
     * place of {@link #defaultValue}. Not set (NaN) by default.
     */
    public float defaultPosition = Float.NaN;

    /** Whole-number scale from minValue to maxValue. */
    public LinearParam(float minValue, float maxValue, float step) {
        // Decimals are 0 here whatever the step, so even a step of 0.5 shows whole numbers.
        super(minValue, maxValue, step, "", 0);
    }

    public LinearParam(float minValue, float maxValue, float step, String unit, int decimals, String name,
            float defaultValue) {
        super(minValue, maxValue, step, unit, decimals, name, defaultValue);
    }

    /** Named scale without a unit, shown with as many decimals as the step has. */
    public LinearParam(float minValue, float maxValue, float step, String name) {
        super(minValue, maxValue, step, "", decimalsOf(step), name);
    }

    /** Scale shown with as many decimals as the step has. */
    public LinearParam(float minValue, float maxValue, float step, String unit, String name, float defaultValue) {
        super(minValue, maxValue, step, unit, decimalsOf(step), name, defaultValue);
    }

    @Override
    public float getDefault() {
        // NaN marks an unset position; Float.isNaN is needed because NaN never equals itself, so a
        // test with == would always fail.
        return Float.isNaN(defaultPosition) ? super.getDefault() : defaultPosition;
    }

    @Override
    public int getDisplayMode() {
        return scaleMode;
    }

    /** Decimal places needed to show a step, e.g. 2 for 0.05. */
    private static int decimalsOf(float step) {
        int decimals = 0;
        float s = Math.abs(step);
        // Stops at 4 places and allows 1.0e-4 of float error: 0.05F times 100 is not exactly 5,
        // yet it counts as whole, giving 2.
        while (decimals < 4 && Math.abs(s - Math.round(s)) > 1.0e-4F) {
            s *= 10.0F;
            decimals++;
        }
        return decimals;
    }
}
