/*
 * Knob named "Thr" with one-decimal " dB" text; NumericParam gets -40, 0 and 0.5, then
 * defaultValue becomes 1. Subclasses may extend it, but its format methods and getName are final.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public class ThresholdParam2 extends NumericParam {
    public ThresholdParam2() { super(-40, 0, 0.5f); defaultValue = 1; }

    @Override
    public final String formatWithUnit(float value) { return formatValue(value) + " dB"; }

    @Override
    public final String formatValue(float value) {
        return Formatter2.formatDecimal(toValue(value), 1, false);
    }

    @Override
    public final String getName() { return "Thr"; }
}
