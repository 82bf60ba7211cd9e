package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class ThresholdMinus60Param extends LinearParam {
    public ThresholdMinus60Param() {
        // From -60 to 0 dB; the default position 1 is 0 dB, as in the other threshold ranges.
        super(-60f, 0.0f, 0.5f);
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
