/*
 * Pan scale over -37 to +37, where the 0-to-1 position is the fraction of the 74-wide span. Its
 * index is position times 74, from 0 to 74.
 */
package lorviDex.dynamics4;

import lorviDex.format.Formatter2;

public final class PanScale extends BaseScale {
    public PanScale() {
        // The default value equals 1/74, one pan step.
        super(0.013513514F);
    }

    @Override
    public final int getPrecision() {
        return 1;
    }

    @Override
    public final float toNormalized(float value) {
        // Center 0 maps to 0.5, -37 to 0 and +37 to 1.
        return (value - -37.0F) / 74.0F;
    }

    @Override
    public final float fromNormalized(float normalValue) {
        return normalValue * 74.0F + -37.0F;
    }

    @Override
    public final float fromIndex(float floatValue) {
        // Position 0.5 gives index 37, and toIndex(37) returns 0.5.
        return floatValue * 74.0F;
    }

    @Override
    public final float toIndex(float normalValue) {
        return normalValue / 74.0F;
    }

    @Override
    public final String formatWithUnit(float value) {
        return Formatter2.formatDecimal(value * 74.0F + -37.0F, 0, true);
    }

    @Override
    public final String formatValue(float value) {
        // Both text methods print the signed pan value with no decimals, computed with the same
        // formula as fromNormalized.
        return Formatter2.formatDecimal(value * 74.0F + -37.0F, 0, true);
    }

    @Override
    public final String getName() {
        return "Pan";
    }
}
