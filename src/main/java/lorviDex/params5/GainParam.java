package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.params.RangeParam;

/**
 * Gain from -2.5 to 45 dB in 2.5 dB steps, giving nineteen positions.
 */
public final class GainParam extends RangeParam {

    GainParam() {
        super(-2.5f, 45, 2.5f);
    }

    public final String getName() {
        return "Gain";
    }

    public final String formatLabel(float norm) {
        return formatValue(norm) + " dB";
    }

    public final String formatValue(float norm) {
        return Formatter2.formatDecimal(fromNorm(norm), 1, false);
    }
}
