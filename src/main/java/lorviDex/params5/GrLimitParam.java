/*
 * Range from -21 to 0 dB in half-dB steps, named "Gr limit" through the inherited name field;
 * shown with one decimal and " dB".
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class GrLimitParam extends LinearParam {
    public GrLimitParam() {
        super(-21f, 0.0f, 0.5f);
        name = "Gr limit";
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
