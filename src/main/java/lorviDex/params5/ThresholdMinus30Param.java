/*
 * Threshold named "Thr", from -30 to 18 dB in half-dB steps with default position 1; this range
 * reaches above 0 dB. Shown with one decimal and " dB".
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class ThresholdMinus30Param extends LinearParam {
    public ThresholdMinus30Param() {
        super(-30.0f, 18.0f, 0.5f);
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
