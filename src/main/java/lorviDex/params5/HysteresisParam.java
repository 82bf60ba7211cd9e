/*
 * Knob named "Hyst" whose text carries no unit; NumericParam gets 0, 25 and 0.5.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class HysteresisParam extends NumericParam {
    public HysteresisParam() { super(0, 25, 0.5f); }

    @Override
    public final String formatWithUnit(float value) { return formatValue(value); }

    @Override
    public final String formatValue(float value) {
        float value2;
        // After toValue, anything at or below 0.0001 reads "Exp", while 2.5 prints with one
        // decimal.
        return (value2 = toValue(value)) <= 0.0001f ? "Exp" : Formatter2.formatDecimal(value2, 1, false);
    }

    @Override
    public final String getName() { return "Hyst"; }
}
