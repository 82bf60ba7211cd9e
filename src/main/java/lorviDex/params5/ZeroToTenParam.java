/*
 * Range from 0 to 10 in steps of 0.1 with a name given by the caller, shown with one decimal and
 * no unit; formatWithUnit returns the same text as formatValue.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class ZeroToTenParam extends LinearParam {
    public ZeroToTenParam(String displayName) {
        super(0.0f, 10f, 0.1f);
        name = displayName;
    }

    @Override
    public final String formatWithUnit(float normalized) {
        return formatValue(normalized);
    }

    @Override
    public final String formatValue(float normalized) {
        return Formatter2.formatDecimal(toValue(normalized), 1, false);
    }
}
