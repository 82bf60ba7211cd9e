package lorviDex.params5;

import lorviDex.params.ParamInfo;

/**
 * Value type for ranges that span a large ratio (speeds, decay times): positions near the bottom
 * get finer values. The curve is x = ln(1 + scale * p) / ln(1 + scale) for the share p of the
 * range, so a larger {@link #scale} bends it more; the scale can be changed before the value
 * type is used.
 */
public class ScaledParam extends ParamInfo {
    protected final float minValue;
    protected final float maxValue;
    /** Curvature; the higher, the more of the travel goes to the low values. */
    public float scale;
    /** Display mode (see {@link #getDisplayMode()}), e.g. 3 for times; set before the value type is bound. */
    public int scaleMode;

    public ScaledParam(String name, float minValue, float maxValue, float scale, String unit, int decimals,
            float defaultValue) {
        // Positions move in thousandths.
        super(0.001F);
        this.name = name;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.scale = scale;
        this.unit = unit;
        this.decimals = decimals;
        this.defaultValue = defaultValue;
    }

    @Override
    public float toNormalized(float value) {
        float share = (value - minValue) / (maxValue - minValue);
        // A scale of 0 or below makes the mapping linear and skips the clamping too.
        if (scale <= 0.0F) {
            return share;
        }
        // Values below minValue clamp to position 0. Values above maxValue are not clamped and
        // give positions above 1. Example with scale 9: half the range gives ln(5.5)/ln(10), about
        // 0.74.
        return (float) (Math.log1p(scale * Math.max(0.0F, share)) / Math.log1p(scale));
    }

    @Override
    public float fromNormalized(float normalized) {
        // Inverse of toNormalized: with scale 9, position 0.5 gives (10^0.5 - 1)/9, about 0.24 of
        // the range.
        float share = scale <= 0.0F ? normalized
                : (float) (Math.expm1(normalized * Math.log1p(scale)) / scale);
        // scale is read on every call, so changing it remaps positions already stored.
        return minValue + share * (maxValue - minValue);
    }

    @Override
    public int getDisplayMode() {
        // Gives scaleMode only, which is 0 unless a caller sets it.
        return scaleMode;
    }
}
