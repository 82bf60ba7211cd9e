/*
 * Threshold named "Thr", from -48 to 0 dB in half-dB steps with default position 1; shown with one
 * decimal and " dB".
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class ThresholdMinus48Param extends LinearParam {
    public ThresholdMinus48Param() {
        super(-48.0f, 0.0f, 0.5f);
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
