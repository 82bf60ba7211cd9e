/*
 * Knob named "Thr" with one-decimal " dB" text; NumericParam gets -12, 0 and 0.5, and the name is
 * set in the constructor.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class ThresholdHighParam extends NumericParam {
    public ThresholdHighParam() { super(-12, 0, 0.5f); name = "Thr"; }

    @Override
    public final String formatWithUnit(float value) { return formatValue(value) + " dB"; }

    @Override
    public final String formatValue(float value) {
        return Formatter2.formatDecimal(toValue(value), 1, false);
    }
}
