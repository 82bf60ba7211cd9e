package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.params.RangeParam;

/**
 * Gain from -2.5 to 45 dB in 2.5 dB steps, giving nineteen positions, with 0 dB as the default.
 */
public final class GainParam extends RangeParam {

    public GainParam() {
        super(-2.5f, 45, 2.5f);
        // The range is not symmetric: 0 dB lies one step above -2.5 dB, at 2.5 of the 47.5 dB span.
        defaultValue = 2.5f / 47.5f;
    }

    public final String getName() {
        return "Gain";
    }

    public final String formatWithUnit(float norm) {
        return formatValue(norm) + " dB";
    }

    public final String formatValue(float norm) {
        return Formatter2.formatDecimal(fromNorm(norm), 1, false);
    }
}
