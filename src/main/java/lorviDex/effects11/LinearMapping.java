/*
 * Maps between a normalized position and the integers from min to max, rounding toward whole
 * steps.
 */
package lorviDex.effects11;

public class LinearMapping extends lorviDex.params.ChoiceParameter {
    private final int offset;
    private final int scale;

    public LinearMapping(lorviDex.scales.RatioCurve.Band[] bands, int min, int max, String suffix, int digits,
            String label) {
        super(bands, suffix, digits, label);
        scale = max - min;
        offset = min;
    }

    @Override
    public final float toValue(float normalized) {
        // With min 0 and max 127, a normalized 0.5 gives round(63.5) + 0 = 64.
        return (Math.round(normalized * scale) + offset);
    }

    @Override
    public final float toNormalized(float value) {
        // The integer fields become floats here, so 64 with min 0 and max 127 gives 64 / 127, not
        // 0.
        return ((value - offset) / scale);
    }
}
