/*
 * Threshold named "Thr", from -80 to 0 dB in half-dB steps, shown with one decimal and " dB". The
 * default position is left as LinearParam sets it.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class ThresholdMinus80Param extends LinearParam {
    public ThresholdMinus80Param() {
        super(-80f, 0.0f, 0.5f);
        name = "Thr";
    }

    @Override
    public final String formatWithUnit(float f) {
        return formatValue(f) + " dB";
    }

    @Override
    public final String formatValue(float f) {
        return Formatter2.formatDecimal(toValue(f), 1, false);
    }
}
