/*
 * Abstract logarithmic range: the 0-to-1 position is the log10 fraction between minValue and
 * maxValue, and the index is a separate linear integer window. Subclasses supply the name and
 * text.
 */
package lorviDex.dynamics4;

import lorviDex.choice.Choices;

public abstract class LogRange extends Choices {
    protected final double logMin;
    protected final double logMax;
    protected final double logRange;
    private final int minInt;
    private final int intRange;

    public LogRange(double minValue, double maxValue, int minIndex, int maxIndex, float defaultValue) {
        super(defaultValue);
        logMin = Math.log10(minValue);
        logMax = Math.log10(maxValue);
        logRange = logMax - logMin;
        minInt = minIndex;
        intRange = maxIndex - minIndex;
    }

    @Override
    public final float toIndex(float value) {
        return (value - minInt) / intRange;
    }

    @Override
    public final float fromIndex(float normalValue) {
        return normalValue * intRange + minInt;
    }

    @Override
    public final float toNormalized(float value) {
        // With min 1 and max 1000, value 10 gives 1/3.
        return (float) ((Math.log10(value) - logMin) / logRange);
    }

    @Override
    public final float fromNormalized(float normalValue) {
        double val;
        val = normalValue * logRange + logMin;
        // The exponent is clamped to the range, so positions below 0 return minValue and positions
        // above 1 return maxValue; with min 1 and max 1000, -0.2 returns 1.
        return (float) Math.pow(10.0, Math.max(logMin, Math.min(logMax, val)));
    }
}
