/*
 * Mix from 0 to 125 % in 1 % steps; the default is toNormalized(100), so a reset lands on 100 %
 * rather than on the top value of 125 %.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.params.RangeParam;

public final class MixParam extends RangeParam {

    MixParam() {
        super(0, 1.25e2f, 1);
        defaultValue = toNormalized(1e2f);
    }

    public final String getName() {
        return "Mix";
    }

    public final String formatWithUnit(float norm) {
        return formatValue(norm) + " %";
    }

    public final String formatValue(float norm) {
        return Formatter2.formatDecimal(fromNorm(norm), 0, false);
    }
}
