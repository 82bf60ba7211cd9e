/*
 * Hold time labelled "Hold", from 0.1 to 10 s with curve argument 65; formatValue shows one
 * decimal and formatWithUnit adds " s".
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class Hold10SecParam extends LabeledParam {
    public Hold10SecParam() {
        super(0.1f, 10f, 65f, "Hold");
    }

    @Override
    public final String formatWithUnit(float f) {
        return formatValue(f) + " s";
    }

    @Override
    public final String formatValue(float f) {
        return Formatter2.formatDecimal(toValue(f), 1, false);
    }
}
