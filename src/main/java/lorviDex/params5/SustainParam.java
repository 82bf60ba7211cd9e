/*
 * "Sustain" from -24 to 24 dB in half-dB steps, shown with one decimal and " dB". The constructor
 * sets the default position to 0.5.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class SustainParam extends LinearParam {
    public SustainParam() {
        super(-24f, 24f, 0.5f);
        defaultPosition = 0.5f;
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
        return "Sustain";
    }
}
