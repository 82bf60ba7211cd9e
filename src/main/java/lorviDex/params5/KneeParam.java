/*
 * Unitless "Knee" from 0 to 5 in whole steps, shown as a whole number; formatWithUnit returns the
 * same text as formatValue.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class KneeParam extends LinearParam {
    public KneeParam() {
        super(0.0f, 5f, 1.0f);
    }

    @Override
    public final String formatWithUnit(float f) {
        return formatValue(f);
    }

    @Override
    public final String formatValue(float f) {
        return Formatter2.formatDecimal(toValue(f), 0, false);
    }

    @Override
    public final String getName() {
        return "Knee";
    }
}
