/*
 * "Speed" from 1 to 50 s in whole steps, still shown with one decimal; formatWithUnit appends " s"
 * to the formatValue text.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class SpeedParam extends LinearParam {
    public SpeedParam() {
        super(1.0f, 50f, 1.0f);
    }

    @Override
    public final String formatWithUnit(float f) {
        return formatValue(f) + " s";
    }

    @Override
    public final String formatValue(float f) {
        return Formatter2.formatDecimal(toValue(f), 1, false);
    }

    @Override
    public final String getName() {
        return "Speed";
    }
}
