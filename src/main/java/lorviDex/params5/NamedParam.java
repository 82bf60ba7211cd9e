/*
 * Value from 1 to 7 in 0.1 steps under a label the caller gives, shown with one decimal and no
 * unit, as in 2.5.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.params.RangeParam;

public final class NamedParam extends RangeParam {

    public NamedParam(String name) {
        super(1, 7, 0.1f);
        label = name;
    }

    public final String formatValue(float norm) {
        return Formatter2.formatDecimal(fromNorm(norm), 1, false);
    }

    @Override
    public final String formatWithUnit(float norm) {
        return formatValue(norm);
    }
}
