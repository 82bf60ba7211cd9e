/*
 * Knob named "Range": toValue's result is formatted to one decimal, and formatWithUnit appends "
 * dB". NumericParam gets 0, 60 and 0.5.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class RangeParam extends NumericParam {
    public RangeParam() { super(0, 60, 0.5f); }

    @Override
    public final String formatWithUnit(float value) { return formatValue(value) + " dB"; }

    @Override
    public final String formatValue(float value) {
        return Formatter2.formatDecimal(toValue(value), 1, false);
    }

    @Override
    public final String getName() { return "Range"; }
}
