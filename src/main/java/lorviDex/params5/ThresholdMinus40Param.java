/*
 * Threshold named "Thr", from -40 to 20 dB in half-dB steps with default position 1; this range
 * reaches above 0 dB. Shown with one decimal and " dB".
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class ThresholdMinus40Param extends LinearParam {
    public ThresholdMinus40Param() {
        super(-40.0f, 20f, 0.5f);
        defaultPosition = 1f;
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
