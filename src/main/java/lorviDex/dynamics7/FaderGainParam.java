package lorviDex.dynamics7;

import lorviDex.choice.Choices;
import lorviDex.format.Formatter2;

/**
 * Channel gain parameter.
 *
 * <p>Range: -12 dB to +60 dB (72 dB range), mapped linearly to the position.
 */
public final class FaderGainParam extends Choices {
    public FaderGainParam()
    {
        // Step size as a fraction of the position range; 1/144 over 72 dB gives 0.5 dB per step.
        super(1.0f / 144.0f);
    }


    @Override
    public final float getOrigin()
    {
        return 0.0f;
    }

    @Override
    public final float fromDisplayPosition( float value )
    {
        return value;
    }

    @Override
    public final float toDisplayPosition(float position)
    {
        return position;
    }

    // === Value (linear dB: 0.0 -> -12.0 dB, 1.0 -> +60.0 dB) ===
    @Override
    public final float toNormalized(float db)
    {
        // Inverse of toValue: -12 dB maps to 0.0, 0 dB to 1/6, +60 dB to 1.0.
        return (db + 12f) / 72f;
    }

    @Override
    public final float fromNormalized(float v)
    {
        return v * 72f - 12f;
    }

    // === Display ===
    @Override
    public final String formatWithUnit(float gainDb)
    {
        return formatValue(gainDb) + " dB";
    }

    @Override
    public final String formatValue(float gainDb)
    {
        // Takes a position, not dB; 0.5 becomes 0.5 * 72 - 12 = 24.0 dB before display adjustment.
        return Formatter2.formatDecimal(adjustForDisplay(gainDb * 72f - 12f), 1, true);
    }

    /** Rounds dB to the 0.5 dB step of this parameter, so the text shows the value a step lands on. */
    private static float adjustForDisplay(float db)
    {
        return Math.round(db * 2f) / 2f;
    }

    @Override
    public final String getName()
    {
        return "Gain";
    }
}
