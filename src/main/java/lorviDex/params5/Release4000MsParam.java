/*
 * Release time labelled "Release", from 100 to 4000 ms with curve argument 65; shown with one
 * decimal and " ms".
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class Release4000MsParam extends LabeledParam {
    public Release4000MsParam() {
        super(100f, 4000f, 65f, "Release");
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
