/*
 * Dynamics "Gain" from -6 to 12 dB in half-dB steps, shown with one decimal. The constructor is
 * package-private, so only this package can build one.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class DynGainParam extends LinearParam {
    DynGainParam() {
        super(-6f, 12f, 0.5f);
        // The default is the position of 0 dB, worked out through toPosition, so it follows
        // LinearParam's mapping instead of being a fixed fraction.
        defaultPosition = toPosition(0.0f);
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
        return "Gain";
    }
}
