package lorviDex.params;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

/**
 * Parameter spread evenly from a minimum to a maximum in fixed steps; subclasses give its name and
 * how its value is shown.
 */
public class RangeParam extends LinearParam {
    /** Factor the value is shown multiplied by; 1 shows it as it is. */
    public float factor = 1.0F;
    /** Name shown for the parameter, when the subclass does not give one. */
    public String label;
    /** How far a control bound to the parameter moves per drag unit; 1 is the usual speed. */
    public float sensitivity = 1.0F;

    public RangeParam(float minValue, float maxValue, float step) {
        super(minValue, maxValue, step);
    }

    @Override
    public String getName() {
        // Only a null label falls back to the base name.
        return label != null ? label : super.getName();
    }

    /** The text shown for a position, with unit. */
    public String getDisplayText(float normalized) {
        // The same text as formatWithUnit, i.e. formatValue plus the unit.
        return formatWithUnit(normalized);
    }

    @Override
    public String formatValue(float normalized) {
        // The factor applies to the real value, not the position. For example, 0.5 on 0..2 with
        // factor 1000 shows 1000.
        return Formatter2.formatDecimal(fromNormalized(normalized) * factor, getPrecision(), false);
    }
}
