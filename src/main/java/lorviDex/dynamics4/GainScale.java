/*
 * Decibel scale named "dGain", 5 to 60 dB in 1 dB steps by default, that moves without smoothing.
 * When inverted, its display text is shifted down by a fixed offset.
 */
package lorviDex.dynamics4;

import lorviDex.format.Formatter2;
import lorviDex.toggles.Invertible;

public class GainScale extends DecibelScale implements Invertible {
    public boolean inverted = false;
    private final float offsetDb;

    public GainScale() {
        this(5.0F, 60.0F, 20.0F);
    }

    public GainScale(float minValue, float maxValue, float offset) {
        super("dGain", minValue, maxValue, 1.0F, 0);
        offsetDb = offset;
    }

    @Override
    public final float getSmoothing() {
        return 0.0F;
    }

    @Override
    public final String formatValue(float value) {
        float i = fromNormalized(value);

        if (inverted) {
            i -= offsetDb;
        }

        // The value is rounded after the optional shift; position 0.5 gives 32.5 dB, shown as 33,
        // or 12.5 rounded to 13 when inverted with the default offset of 20.
        return Formatter2.formatDecimal(Math.round(i), 0, true);
    }

    @Override
    public final void setInverted(boolean brighten) {
        inverted = brighten;
    }

    @Override
    public final boolean isInverted() {
        return inverted;
    }
}
