package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class TrimParam extends LinearParam {
    /**
     * Made by ConsoleProcessingContext.createTrimParam and directly by the modules that bind a
     * trim to a raw band.
     */
    public TrimParam() {
        super(-18.0f, 18f, 0.1f);
        // Range -18 to +18 dB; the midpoint 0.5 gives a 0 dB default.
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
        return "Trim";
    }
}
