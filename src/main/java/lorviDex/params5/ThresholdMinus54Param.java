/*
 * Threshold from -54 to -18 dB in half-dB steps. Unlike the "Thr" classes, it is named "Threshold"
 * through getName and sets no default position of its own.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class ThresholdMinus54Param extends LinearParam {
    public ThresholdMinus54Param() {
        super(-54.0f, -18.0f, 0.5f);
    }

    @Override
    public final String formatWithUnit(float f) {
        return formatValue(f) + " dB";
    }

    @Override
    public final String formatValue(float f) {
        return Formatter2.formatDecimal(toValue(f), 1, false);
    }

    @Override
    public final String getName() {
        return "Threshold";
    }
}
