/*
 * Knee scale whose value and position are the same number, with BaseScale's 0..127 clamp. It shows
 * 0 as "hard" and every other value as "soft".
 */
package lorviDex.dynamics4;

import lorviDex.format.Formatter2;

final class KneeScale extends BaseScale {
    @Override
    public final float toNormalized(float value) {
        return value;
    }

    @Override
    public final float fromNormalized(float normalValue) {
        return normalValue;
    }

    @Override
    public final String formatWithUnit(float normalValue) {
        // Only an exact 0 reads "hard".
        return normalValue == 0.0F ? "hard" : "soft";
    }

    @Override
    public final String formatValue(float normalValue) {
        return Formatter2.formatDecimal(normalValue, 0, false);
    }

    @Override
    public final String getName() {
        return "Knee";
    }
}
