package lorviDex.dynamics7;

import lorviDex.choice.Choices;
import lorviDex.format.Formatter2;

/**
 * Trim gain parameter.
 *
 * <p>Range: -18.0f to +18.0f dB (36 dB range, unity at 0.5).
 * Linear in dB, so position-to-value maps directly.
 */
public final class TrimGainParam extends Choices {
    public TrimGainParam()
    {
        // 1/144 over 36 dB is 0.25 dB per step.
        super(1.0f / 144.0f);
    }


    @Override
    public final float fromDisplayPosition(float position)
    {
        return position;
    }

    @Override
    public final float toDisplayPosition(float position)
    {
        return position;
    }

    // === Value (linear dB: 0.0 -> -18.0 dB, 1.0 -> +18.0 dB) ===
    @Override
    public final float toNormalized(float db)
    {
        // -18 dB gives 0.0, 0 dB gives 0.5 and +18 dB gives 1.0.
        return (db + 18f) / 36f;
    }

    @Override
    public final float fromNormalized(float v)
    {
        return v * 36f - 18f;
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
        // Takes a position; 0.25 gives -9.0. The sign is not forced here, unlike the other gain
        // parameters.
        return Formatter2.formatDecimal(gainDb * 36f - 18f, 1, false);
    }

    @Override
    public final String getName()
    {
        return "Trim";
    }
}
