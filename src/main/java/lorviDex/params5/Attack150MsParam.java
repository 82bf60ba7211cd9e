/*
 * Attack time labelled "Attack", from 0.4 to 150 ms with curve argument 65; formatValue shows one
 * decimal and formatWithUnit adds " ms" to that text.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class Attack150MsParam extends LabeledParam {
    public Attack150MsParam() {
        super(0.4f, 150f, 65f, "Attack");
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
