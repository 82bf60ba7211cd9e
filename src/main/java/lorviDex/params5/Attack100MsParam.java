/*
 * Attack time labelled "Attack", from 0.5 to 100 ms with curve argument 65; formatValue shows one
 * decimal and formatWithUnit adds " ms" to that text.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class Attack100MsParam extends LabeledParam {
    public Attack100MsParam() {
        super(0.5f, 100f, 65f, "Attack");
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
