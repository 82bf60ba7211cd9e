/*
 * Maps compressor release between a linear integer index window and a logarithmic 100 to 2000
 * position in 0 to 1. Display text goes through the logarithmic mapping. It extends Choices
 * directly, so it has no 0..127 clamp.
 */
package lorviDex.dynamics4;

import lorviDex.format.Formatter2;
import lorviDex.choice.Choices;

final class ReleaseScale extends Choices {
    private static final double logMax = Math.log10(2000.0);
    private static final double logMin = Math.log10(100.0);
    private static final double logRange = logMax - logMin;
    /**
     * The window ends come from NamedLogScale.msFromHz without that class's one-step shrink.
     */
    private static final int minInt = NamedLogScale.msFromHz(100.0);
    private static final int maxInt = NamedLogScale.msFromHz(2000.0);
    private static final int intRange = maxInt - minInt;

    public ReleaseScale() {
        super(0.01F);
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
        // 1000 gives (3 - 2)/(log 2000 - 2), about 0.769.
        return (float) ((Math.log10(value) - logMin) / logRange);
    }

    @Override
    public final float fromNormalized(float normalValue) {
        // Not clamped; 0.5 gives sqrt(100*2000), about 447.2.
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
        return "Release";
    }
}
