package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

/**
 * Unitless value from 0 to 10 in 0.1 steps; the caller supplies the display name.
 */
public final class ZeroToTenParam extends LinearParam {
    public ZeroToTenParam(String str) {
        super(0.0f, 10f, 0.1f);
        name = str;
    }

    @Override
    public final String formatWithUnit(float f) {
        return formatValue(f);
    }

    @Override
    public final String formatValue(float f) {
        return Formatter2.formatDecimal(toValue(f), 1, false);
    }
}
