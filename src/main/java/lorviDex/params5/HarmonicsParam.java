/*
 * Unitless "Harmonics" setting from -100 to 100 in whole steps. Both format methods return the
 * same whole-number text because there is no unit to add.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class HarmonicsParam extends LinearParam {
    public HarmonicsParam() {
        super(-100.0f, 100.0f, 1.0f);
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
        return "Harmonics";
    }
}
