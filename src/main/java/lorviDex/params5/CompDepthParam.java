/*
 * Depth from 0 to 20 dB in 0.5 dB steps, shown with one decimal; formatWithUnit adds a dB suffix,
 * as in 12.5 dB.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.params.RangeParam;

public final class CompDepthParam extends RangeParam {

    public CompDepthParam() {
        super(0, 20f, 0.5f);
    }

    public final String getName() {
        return "Depth";
    }

    public final String formatWithUnit(float norm) {
        return formatValue(norm) + " dB";
    }

    public final String formatValue(float norm) {
        return Formatter2.formatDecimal(fromNorm(norm), 1, false);
    }
}
