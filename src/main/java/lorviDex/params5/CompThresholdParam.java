/*
 * Threshold named Thr, from -36 to 12 dB in 0.5 dB steps, shown with one decimal and a dB suffix,
 * as in -18.5 dB.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.params.RangeParam;

public final class CompThresholdParam extends RangeParam {

    public CompThresholdParam() {
        super(-36, 12, 0.5f);
    }

    public final String getName() {
        return "Thr";
    }

    public final String formatWithUnit(float norm) {
        return formatValue(norm) + " dB";
    }

    public final String formatValue(float norm) {
        return Formatter2.formatDecimal(fromNorm(norm), 1, false);
    }
}
