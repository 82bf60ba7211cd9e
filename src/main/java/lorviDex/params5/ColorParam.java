/*
 * Unitless "Color" setting from -1 to 1 in steps of 0.05, shown with two decimals; formatWithUnit
 * returns the same text as formatValue because there is no unit to add.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class ColorParam extends LinearParam {
    public ColorParam() {
        super(-1f, 1f, 0.05f);
    }

    @Override
    public final String formatWithUnit(float f) {
        return formatValue(f);
    }

    @Override
    public final String formatValue(float f) {
        return Formatter2.formatDecimal(toValue(f), 2, false);
    }

    @Override
    public final String getName() {
        return "Color";
    }
}
