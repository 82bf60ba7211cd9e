package lorviDex.scale;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

/**
 * Linear float scale from a minimum to a maximum in fixed steps (the range may run downwards,
 * e.g. 40 to 0 dB of attenuation); the shown number comes from {@link #formatDecimal(float)}.
 */
public class FloatScale extends LinearParam {

    /** Scale shown with as many decimals as the step has. */
    public FloatScale(float minValue, float maxValue, float step, String name) {
        // No unit, and the default position is 0.
        super(minValue, maxValue, step, "", name, 0.0F);
    }

    public FloatScale(float minValue, float maxValue, float step, String unit, int decimals, String name,
            float defaultValue) {
        super(minValue, maxValue, step, unit, decimals, name, defaultValue);
    }

    /** The value of a position as a number with the scale's decimals. */
    public String formatDecimal(float normalized) {
        // Formats the display value, not the raw scale value, with as many decimals as
        // getPrecision gives; no unit is added.
        return Formatter2.formatDecimal(toDisplay(normalized), getPrecision(), false);
    }

    /**
     * The shown text is the bare number, so every caller of formatValue gets it without a unit.
     */
    @Override
    public String formatValue(float normalized) {
        return formatDecimal(normalized);
    }
}
