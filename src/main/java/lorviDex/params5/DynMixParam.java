/*
 * Dynamics "Mix" from 0 to 100 % in whole steps, shown as a whole number. The package-private
 * constructor sets the default position to 1.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class DynMixParam extends LinearParam {
    DynMixParam() {
        super(0.0f, 100f, 1.0f);
        defaultPosition = 1f;
    }

    @Override
    public final String formatWithUnit(float f) {
        return formatValue(f) + " %";
    }

    @Override
    public final String formatValue(float f) {
        return Formatter2.formatDecimal(toValue(f), 0, false);
    }

    @Override
    public final String getName() {
        return "Mix";
    }
}
