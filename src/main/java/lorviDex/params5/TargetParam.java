/*
 * "Target" from -48 to 0 dB in half-dB steps, shown with one decimal. formatWithUnit appends " dB"
 * to the formatValue text.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class TargetParam extends LinearParam {
    public TargetParam() {
        super(-48.0f, 0.0f, 0.5f);
    }

    @Override
    public final String formatWithUnit(float f) {
        return formatValue(f) + " dB";
    }

    @Override
    public final String formatValue(float f) {
        return Formatter2.formatDecimal(toValue(f), 1, false);
    }

    @Override
    public final String getName() {
        return "Target";
    }
}
