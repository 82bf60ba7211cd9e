/*
 * Threshold labelled Thr, from 0 to 10 dB in 0.5 dB steps; the default of 1, the top, is 10 dB,
 * shown with one decimal and a dB suffix.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.params.RangeParam;

public final class ThresholdParam extends RangeParam {

    public ThresholdParam() {
        super(0, 10, 0.5f);
        defaultValue = 1;
        label = "Thr";
    }

    public final String formatWithUnit(float norm) {
        return formatValue(norm) + " dB";
    }

    public final String formatValue(float norm) {
        return Formatter2.formatDecimal(fromNorm(norm), 1, false);
    }
}
