/*
 * Percentage from 0 to 100 in steps of 1 under a label the caller gives, shown as a whole number
 * without a percent sign.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.params.RangeParam;

public final class NamedPercentParam extends RangeParam {

    public NamedPercentParam(String label) {
        super(0, 100, 1);
        this.label = label;
    }

    public final String formatWithUnit(float norm) {
        return formatValue(norm);
    }

    public final String formatValue(float norm) {
        return Formatter2.formatDecimal(fromNorm(norm), 0, false);
    }
}
