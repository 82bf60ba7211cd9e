/*
 * "Range" from 0 to 12 dB in half-dB steps, shown with one decimal and " dB". The name is set
 * through the inherited field, not through a getName override.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class Range12DbParam extends LinearParam {
    public Range12DbParam() {
        super(0.0f, 12f, 0.5f);
        name = "Range";
    }

    @Override
    public final String formatWithUnit(float f) {
        return formatValue(f) + " dB";
    }

    @Override
    public final String formatValue(float f) {
        return Formatter2.formatDecimal(toValue(f), 1, false);
    }
}
