/*
 * Unitless factor labelled "Thr", from 0.01 to 5 with curve argument 65 and default position 1;
 * shown with two decimals and no unit.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class ThresholdFactorParam extends LabeledParam {
    public ThresholdFactorParam() {
        super(0.01f, 5f, 65f, "Thr");
        defaultPosition = 1f;
    }

    @Override
    public final String formatWithUnit(float f) {
        return formatValue(f);
    }

    @Override
    public final String formatValue(float f) {
        return Formatter2.formatDecimal(toValue(f), 2, false);
    }
}
