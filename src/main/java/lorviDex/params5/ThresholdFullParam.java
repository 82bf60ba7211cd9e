/*
 * Knob named "Thr" with one-decimal " dB" text. NumericParam gets -60, 0 and 0.5, then
 * defaultValue is set to 1. Only this package can construct it.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class ThresholdFullParam extends NumericParam {
    ThresholdFullParam() { super(-60, 0, 0.5f); defaultValue = 1; }

    @Override
    public final String formatWithUnit(float value) { return formatValue(value) + " dB"; }

    @Override
    public final String formatValue(float value) {
        return Formatter2.formatDecimal(toValue(value), 1, false);
    }

    @Override
    public final String getName() { return "Thr"; }
}
