package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class GainParam extends LinearParam {
    public GainParam() {
        // The range -18 to +9 is not symmetric, so the 0 dB default is derived with toPosition.
        super(-18f, 9f, 0.5f);
        // At two-thirds of the 27 dB span, this gives a 0 dB default.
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
