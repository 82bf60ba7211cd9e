/*
 * Linear pan from -30 to 30 in steps of 1, with a default of 0.5, the middle of the normalized
 * span. Display conversion is a plain pass-through to the linear mapping.
 */
package lorviDex.ranges;

import lorviDex.format.Formatter2;
import lorviDex.scales.LinearRange;

final class PanRange extends LinearRange {

    public PanRange() {
        super(-30, 30, 1f);
    }

    @Override
    public final int getDecimals() {

        // This reports 1 decimal, while the formatted text uses 0 decimals.
        return 1;
    }

    @Override
    public final float getDefault() {

        return 0.5f;
    }

    @Override
    public final float fromDisplay(float value) {

        return toNormalized(value);
    }

    @Override
    public final float toDisplay(float scaled) {

        return fromNormalized(scaled);
    }

    @Override
    public final String getLabel() {
        return "Pan";
    }

    @Override
    public final String formatValue(float value) {

        // formatValue delegates to formatDetail, so both strings are identical.
        return formatDetail(value);
    }

    @Override
    public final String formatDetail(float value) {

        return Formatter2.formatDecimal(fromNormalized(value), 0, true);
    }
}
