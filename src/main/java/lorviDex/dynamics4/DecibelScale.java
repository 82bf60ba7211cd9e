/*
 * Linear decibel scale between minValue and maxValue, where the 0-to-1 position is the fraction of
 * that span. Index conversions go through an IndexMapper curve, and index 0 is paired with -90 dB.
 */
package lorviDex.dynamics4;

import lorviDex.format.Formatter2;
import lorviDex.math.MathUtil;
import lorviDex.choice.Choices;

public class DecibelScale extends Choices {
    /**
     * Animation smoothing, 0.5 unless a subclass overrides getSmoothing.
     */
    private float smoothing = 0.5F;
    private final int decimals;
    private final float minValue;
    private final float valueRange;
    private final String unit;
    private final IndexMapper curve;

    public DecibelScale(String label, float minValue, float maxValue, float stepSize, int maxZoom) {
        this(label, minValue, maxValue, stepSize, maxZoom, MathUtil.DEFAULT_MAPPER);
    }

    public DecibelScale(String label, float minValue, float maxValue, float stepSize, int maxZoom, IndexMapper spec) {
        super(0.0F);
        curve = spec;
        this.minValue = minValue;
        valueRange = maxValue - minValue;
        decimals = maxZoom;
        unit = label;
        // Equals stepSize divided by the span; for TrimScale, -24 to 0 with step 1, that gives
        // 1/24 per step.
        step = 1.0F / (valueRange / stepSize);
    }

    @Override
    public float getSmoothing() {
        return smoothing;
    }

    @Override
    public final float toIndex(float value) {
        // Index 0 is not passed to the curve and is placed at -90 dB; other indices are truncated
        // to int, mapped to dB by the curve, then placed in the span.
        return value == 0.0F ? toNormalized(-90.0F) : toNormalized(curve.indexToValue((int) value));
    }

    @Override
    public final float fromIndex(float normalValue) {
        float dB;
        // Only a position that maps to exactly -90 dB returns index 0, because this is a float
        // equality test; any other dB goes through the curve.
        return (dB = fromNormalized(normalValue)) == -90.0F ? 0.0F : curve.valueToIndex(dB);
    }

    @Override
    public float toNormalized(float value) {
        return (value - minValue) / valueRange;
    }

    @Override
    public float fromNormalized(float normalValue) {
        return normalValue * valueRange + minValue;
    }

    @Override
    public String formatWithUnit(float value) {
        return formatValue(value) + " dB";
    }

    @Override
    public String formatValue(float value) {
        // The position is first turned back into dB, then printed with the configured number of
        // decimals.
        return Formatter2.formatDecimal(fromNormalized(value), decimals, true);
    }

    @Override
    public String getName() {
        return unit;
    }
}
