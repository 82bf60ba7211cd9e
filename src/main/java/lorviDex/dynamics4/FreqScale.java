/*
 * Logarithmic frequency scale, 20 Hz to 20 kHz by default, where the 0-to-1 position is the
 * log-space fraction. The index is a linear window, 10699 to 56622 by default. The two-argument
 * constructor narrows both ranges to a sub-band.
 */
package lorviDex.dynamics4;

import lorviDex.format.Formatter2;
import lorviDex.choice.Choices;

public class FreqScale extends Choices {
    protected double logMin = Math.log10(20.0);
    protected double logMax = Math.log10(20000.0);
    private double logRange = logMax - logMin;
    /**
     * Field initializers run before either constructor body, so the narrowing constructor sees
     * these defaults.
     */
    private int minInt = 10699;
    private int maxInt = 56622;
    private int intRange = maxInt - minInt;

    public FreqScale() {
        super(5.0e-5F);
    }

    public FreqScale(float minValue, float maxValue) {
        super(1.0F / (maxValue - minValue));
        // Index bounds come from the default 20 Hz - 20 kHz mapping before the range is narrowed
        maxInt = Math.round(fromIndex(toNormalized(maxValue)));
        // Both bounds are computed while minInt and intRange still hold their defaults, which is
        // why intRange is reassigned only after both lines.
        minInt = Math.round(fromIndex(toNormalized(minValue)));
        intRange = maxInt - minInt;
        logMin = Math.log10(minValue);
        logMax = Math.log10(maxValue);
        logRange = logMax - logMin;
    }

    @Override
    public float toIndex(float value) {
        return (value - minInt) / intRange;
    }

    @Override
    public float fromIndex(float normalValue) {
        return normalValue * intRange + minInt;
    }

    @Override
    public float toNormalized(float value) {
        // With defaults, 2 kHz gives (log 2000 - log 20)/3 = 2/3, and fromIndex(2/3) gives 10699 +
        // 2/3*45923, about 41314.
        return (float) ((Math.log10(value) - logMin) / logRange);
    }

    @Override
    public float fromNormalized(float normalValue) {
        double val;
        val = normalValue * logRange + logMin;
        // The exponent is clamped, so positions outside 0..1 pin to the end frequencies; 1.5
        // returns 20000 with defaults.
        return (float) Math.pow(10.0, Math.max(logMin, Math.min(logMax, val)));
    }

    @Override
    public String formatWithUnit(float value) {
        return Formatter2.formatFrequency(fromNormalized(value));
    }

    @Override
    public final String formatValue(float value) {
        return Formatter2.formatDecimal(fromNormalized(value), 0, false);
    }

    @Override
    public String getName() {
        return "Freq";
    }
}
