package lorviDex.param;

import lorviDex.params.ParamInfo;

/**
 * Value type on a logarithmic scale from minValue to maxValue, split into a number of steps:
 * the position is (log10(value) - offset) / scale, so equal moves multiply the value by the same
 * factor (e.g. 20 Hz to 20 kHz gives 632 Hz in the middle). A subclass may change {@link #scale}
 * before a conversion to move the upper end (e.g. a decay range that follows the room size).
 * minValue must be above 0.
 */
public class FloatParameterBase extends ParamInfo {
    /** log10 of the lowest value. */
    protected float offset;
    /** log10 span of the range: log10(maxValue) - log10(minValue). */
    protected float scale;

    public FloatParameterBase(float minValue, float maxValue, float steps, String unit, int decimals) {
        // Steps of 0 or less give a step of 0; e.g. 100 steps gives 0.01.
        super(steps > 0.0F ? 1.0F / steps : 0.0F);
        // minValue must be above 0, because log10 gives negative infinity at 0 and NaN below it.
        this.offset = (float) Math.log10(minValue);
        // E.g. 20 to 20000 gives an offset of 1.301 and a scale of 3.
        this.scale = (float) Math.log10(maxValue) - offset;
        this.unit = unit;
        this.decimals = decimals;
    }

    public FloatParameterBase(float minValue, float maxValue, float steps, String unit, int decimals, String name) {
        this(minValue, maxValue, steps, unit, decimals);
        this.name = name;
    }

    public FloatParameterBase(float minValue, float maxValue, float steps, String unit, int decimals, String name,
            float defaultValue) {
        this(minValue, maxValue, steps, unit, decimals, name);
        this.defaultValue = defaultValue;
    }

    @Override
    public float toNormalized(float value) {
        return fromValue(value);
    }

    /** The scale's own value to position; a subclass's toNormalized may call it after changing scale. */
    @Override
    public float fromValue(float value) {
        // Values at or below 0, and an empty range, map to position 0 instead of NaN or a division
        // by zero.
        if (value <= 0.0F || scale == 0.0F) {
            return 0.0F;
        }
        return clamp(((float) Math.log10(value) - offset) / scale);
    }

    @Override
    public float fromNormalized(float normalized) {
        // E.g. position 0.5 on 20 to 20000 gives 10^(1.301 + 1.5), about 632.
        return (float) Math.pow(10.0, offset + clamp(normalized) * scale);
    }
}
