/*
 * Release time labelled "Release", from 5 to 1200 ms with curve argument 65; shown with one
 * decimal and " ms".
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class Release1200MsParam extends LabeledParam {
    public Release1200MsParam() {
        super(5f, 1200f, 65f, "Release");
    }

    @Override
    public final String formatWithUnit(float f) {
        return formatValue(f) + " ms";
    }

    @Override
    public final String formatValue(float f) {
        return Formatter2.formatDecimal(toValue(f), 1, false);
    }
}
