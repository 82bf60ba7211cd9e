/*
 * Delay scale with three ratio bands: 0 to 100 in steps of 0.1, 100 to 500 in steps of 1, and 500
 * to 1000 in steps of 10. The displayed value is the band value times 1000, and fromDisplay
 * multiplies by 0.001 to undo it, so a band value of 0.5 displays as 500 and parses back to 0.5.
 */
package lorviDex.ranges;

import lorviDex.format.Formatter2;
import lorviDex.scales.RatioCurve;

final class LongDelayRange extends RatioCurve {

    public LongDelayRange() {
        super(new Band[]{

                new Band(0.0f, 100.0f, 0.1f),
                new Band(100.0f, 500.0f, 1.0f),
                new Band(500.0f, 1000.0f, 10.0f),
        });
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
        // Both formatted strings use the unscaled band value, not the x1000 display value.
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
