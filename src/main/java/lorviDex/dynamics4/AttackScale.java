/*
 * Maps compressor attack between a linear integer index window and a logarithmic 0.3 to 300
 * position in 0 to 1. Display text goes through the logarithmic mapping.
 */
package lorviDex.dynamics4;

import lorviDex.format.Formatter2;

final class AttackScale extends BaseScale {
    private static final double logMax = Math.log10(300.0);
    private static final double logMin = Math.log10(0.3);
    private static final double logRange = logMax - logMin;
    /**
     * The index window ends come from NamedLogScale.msFromHz without the one-step shrink that
     * NamedLogScale applies.
     */
    private static final int minInt = NamedLogScale.msFromHz(0.3);
    private static final int maxInt = NamedLogScale.msFromHz(300.0);
    private static final int intRange = maxInt - minInt;

    public AttackScale() {
        super(0.01F);
    }

    @Override
    public final float toIndex(float value) {
        // Converts an index to its 0-to-1 fraction of the window; fromIndex reverses it.
        return (value - minInt) / intRange;
    }

    @Override
    public final float fromIndex(float normalValue) {
        return normalValue * intRange + minInt;
    }

    @Override
    public final float toNormalized(float value) {
        // Logarithmic position: 0.3 maps to 0 and 300 maps to 1.
        return (float) ((Math.log10(value) - logMin) / logRange);
    }

    @Override
    public final float fromNormalized(float normalValue) {
        // No clamping happens here; 0.5 gives 10^((log 0.3 + log 300)/2) = sqrt(90), about 9.49.
        return (float) Math.pow(10.0, normalValue * logRange + logMin);
    }

    @Override
    public final String formatWithUnit(float normalValue) {
        return Formatter2.formatElapsed(fromNormalized(normalValue));
    }

    @Override
    public final String formatValue(float normalValue) {
        return Formatter2.formatDecimal(fromNormalized(normalValue), 0, false);
    }

    @Override
    public final String getName() {
        return "Attack";
    }
}
