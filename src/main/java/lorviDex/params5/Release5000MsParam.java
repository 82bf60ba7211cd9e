/*
 * Release time labelled "Release", from 50 to 5000 ms with curve argument 130; shown with one
 * decimal and " ms".
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class Release5000MsParam extends LabeledParam {
    public Release5000MsParam() {
        super(50f, 5000f, 130f, "Release");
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
