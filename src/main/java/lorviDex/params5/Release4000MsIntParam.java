/*
 * Same range and curve as Release4000MsParam (100 to 4000 ms, curve argument 65), but formatted
 * with no decimals before " ms".
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class Release4000MsIntParam extends LabeledParam {
    public Release4000MsIntParam() {
        super(100f, 4000f, 65f, "Release");
    }

    @Override
    public final String formatWithUnit(float f) {
        return formatValue(f) + " ms";
    }

    @Override
    public final String formatValue(float f) {
        return Formatter2.formatDecimal(toValue(f), 0, false);
    }
}
