/*
 * "Width" from -150 to 150 % in steps of 5, shown as a whole number with " %". Only this package
 * can construct one.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class WidthParam extends LinearParam {
    WidthParam() {
        super(-150.0f, 150.0f, 5.0f);
        // The default is the position of 100 %, worked out through toPosition, so it tracks
        // LinearParam's mapping.
        defaultPosition = toPosition(100.0f);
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
        return "Width";
    }
}
