/*
 * Knob named "Bias" whose text is toValue's result formatted to 2 places with no unit;
 * NumericParam gets 0, 1 and 0.01.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class BiasParam extends NumericParam {
    public BiasParam() { super(0, 1, 0.01f); name = "Bias"; }

    @Override
    public final String formatWithUnit(float value) { return formatValue(value); }

    @Override
    public final String formatValue(float value) {
        return Formatter2.formatDecimal(toValue(value), 2, false);
    }
}
