/*
 * "Drive" from 10 to 100 % in whole steps, shown as a whole number; formatWithUnit appends " %" to
 * the formatValue text.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class DriveParam extends LinearParam {
    public DriveParam() {
        super(10f, 100f, 1f);
    }

    @Override
    public final String formatWithUnit(float f) {
        return formatValue(f) + " %";
    }

    @Override
    public final String formatValue(float f) {
        return Formatter2.formatDecimal(toValue(f), 0, false);
    }

    @Override
    public final String getName() {
        return "Drive";
    }
}
