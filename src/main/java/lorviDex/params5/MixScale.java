package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.params.RangeParam;

/**
 * A wet/dry or source mix from 0 to 100 % in whole steps, shown with a percent sign. The default
 * is 100 %. Callers set {@link #label} to name it; without one it is called "Mix".
 */
public final class MixScale extends RangeParam {

    public MixScale() {
        super(0, 100, 1);
        // The default is a position, so 1 is the top of the range, 100 %.
        defaultValue = 1f;
    }

    @Override
    public String getName() {
        // Once label is set, it always wins over "Mix".
        return label != null ? label : "Mix";
    }

    @Override
    public String formatWithUnit(float norm) {
        return formatValue(norm) + " %";
    }

    @Override
    public String formatValue(float norm) {
        // Shown without decimals, so position 0.5 reads 50.
        return Formatter2.formatDecimal(fromNorm(norm), 0, false);
    }
}
