/*
 * Attack time labelled "Attack", from 1 to 50 ms with curve argument 65; formatValue shows one
 * decimal and formatWithUnit adds " ms" to that text.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class Attack50MsParam extends LabeledParam {
    public Attack50MsParam() {
        super(1f, 50f, 65f, "Attack");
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
