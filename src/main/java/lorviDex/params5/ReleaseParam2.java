/*
 * Knob labelled "Release": toValue's result is formatted with no decimals plus " ms", and
 * LabeledParam gets 100, 3000 and 130.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class ReleaseParam2 extends LabeledParam {
    public ReleaseParam2() { super(100, 3000, 130, "Release"); }

    @Override
    public final String formatWithUnit(float value) { return formatValue(value) + " ms"; }

    @Override
    public final String formatValue(float value) {
        return Formatter2.formatDecimal(toValue(value), 0, false);
    }
}
