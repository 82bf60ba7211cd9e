/*
 * Linear delay scale from 0 to 100 in steps of 0.1, labelled "Delay". Its display, parse and
 * format rules match LongDelayRange: the displayed value is x1000, and the formatted text uses the
 * raw value, so 2.5 displays as 2500 but is formatted as 2.5.
 */
package lorviDex.ranges;

import lorviDex.format.Formatter2;
import lorviDex.scales.LinearRange;

final class ShortDelayRange extends LinearRange {

    public ShortDelayRange() {
        super(0, 100, 0.1f);
    }

    @Override
    public final float toDisplay(float scaled) {
        return fromNormalized(scaled) * 1000f;
    }

    @Override
    public final float fromDisplay(float value) {
        return toNormalized(value * 0.001f);
    }

    @Override
    public final String formatValue(float value) {
        return Formatter2.formatElapsed(fromNormalized(value));
    }

    @Override
    public final String formatDetail(float value) {
        return Formatter2.formatDecimal(fromNormalized(value), 1, false);
    }

    @Override
    public final String getLabel() {
        return "Delay";
    }
}
