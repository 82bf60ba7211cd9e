/*
 * Hold time labelled "Hold", from 10 to 4000 ms with curve argument 130; formatValue shows no
 * decimals and formatWithUnit adds " ms".
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class Hold4000MsParam extends LabeledParam {
    public Hold4000MsParam() {
        super(10f, 4000f, 130f, "Hold");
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
