/*
 * Exponential scale: fromIndex turns a value into an integer code as
 * log2(value*inputScale+offset)*multiplier+bias, and toIndex inverts that. Its position is the
 * log10 of the value, and it has no display text.
 */
package lorviDex.dynamics4;

import lorviDex.math.MathUtil;
import lorviDex.choice.Choices;

public final class ExpScale extends Choices {
    private final String name;
    private final float offset;
    private final float bias;
    private final float multiplier;
    private final float inputScale;

    public ExpScale(String label, float inputOffset, float outputOffset, float scale, float inScale) {
        super(0.01F);
        name = label;
        inputScale = inScale;
        offset = inputOffset;
        bias = outputOffset;
        multiplier = scale;
    }

    @Override
    public final float fromIndex(float value) {
        // The log2 result is truncated toward zero before MathUtil.toIndex. For example, with
        // inputScale 1, offset 0, multiplier 12 and bias 0, value 8 gives 3*12 = 36.
        return MathUtil.toIndex(
                (int) (Math.log(value * inputScale + offset) / Math.log(2.0) * multiplier + bias));
    }

    @Override
    public final float toIndex(float normalValue) {
        // Inverse of fromIndex: the code is clamped as an int, bias is removed, the result is
        // divided by multiplier and used as a power of 2, then offset is removed and the result is
        // divided by inputScale; 36 gives 2^3 = 8 with the example settings.
        return (float) (Math.pow(2.0,
                                          (MathUtil.clamp((int) normalValue) - bias) / multiplier) -
                                offset) / inputScale;
    }

    @Override
    public final float toNormalized(float value) {
        return (float) Math.log10(value);
    }

    @Override
    public final float fromNormalized(float normalValue) {
        return (float) Math.pow(10.0, normalValue);
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String formatWithUnit(float normalValue) {
        return "";
    }

    @Override
    public final String formatValue(float normalValue) {
        // Both format methods return an empty string, so this scale shows no value text.
        return "";
    }
}
