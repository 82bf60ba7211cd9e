/*
 * Maps a low-cut frequency from 20 Hz to 400 Hz onto a 0 to 1 position with log10, with both
 * conversion directions clamped to that range.
 */
package lorviDex.dynamics7;

import lorviDex.choice.Choices;
import lorviDex.format.Formatter2;

/**
 * Low cut parameter. Log-scaled 20 Hz to 400 Hz.
 */
public final class LowcutParam extends Choices {
    public LowcutParam()
    {
        super(1.0f / 101.0f);
    }


    @Override
    public final float toNormalized(float normalised)
    {
        // Dividing by log10(20) works because log10(400 / 20) equals it, so 400 Hz gives 1 and
        // about 89.4 Hz gives 0.5; an input of 0 yields negative infinity, clamped to 0.
        return Math.max(0f, Math.min(1f, ((float) Math.log10(normalised) - 1.30103f) / 1.30103f));
    }

    @Override
    public final float fromNormalized(float position)
    {
        float logScaled = position * 1.30103f + 1.30103f;

        if (logScaled <= 1.30103f) return 20.0f;
        if (logScaled >= 2.60206f) return 400.0f;

        return (float) Math.pow(10.0, logScaled);
    }

    @Override
    public final String formatWithUnit(float position)
    {
        return formatValue(position) + " Hz";
    }

    @Override
    public final String formatValue(float position)
    {
        return Formatter2.formatDecimal(toValue(position), 0, false);
    }

    @Override
    public final String getName()
    {
        return "Lowcut";
    }
}
