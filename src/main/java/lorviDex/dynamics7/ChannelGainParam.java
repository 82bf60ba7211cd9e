/*
 * Maps a channel gain of -15 to +15 dB linearly onto a 0 to 1 position and formats positions as dB
 * text with one decimal.
 */
package lorviDex.dynamics7;

import lorviDex.choice.Choices;
import lorviDex.format.Formatter2;

/**
 * Channel gain parameter.
 *
 * <p>Range: -15dB to +15dB (30dB range)
 */
public final class ChannelGainParam extends Choices {
    public ChannelGainParam()
    {
        super(1.0f / 120.0f);
    }


    @Override
    public final float toNormalized(float db)
    {
        // For example 7.5 dB gives 22.5 / 30 = 0.75, and fromNormalized(0.75) returns 7.5 again.
        return (db + 15f) / 30f;
    }

    @Override
    public final float fromNormalized(float position)
    {
        return position * 30f - 15f;
    }

    @Override
    public final String formatWithUnit(float gainDb)
    {
        return formatValue(gainDb) + " dB";
    }

    @Override
    public final String formatValue(float gainDb)
    {
        // Despite its name the argument is treated as a position: 0.5 is shown as the gain 0 dB
        // and 1 as 15 dB.
        return Formatter2.formatDecimal(gainDb * 30f - 15f, 1, true);
    }

    @Override
    public final float toDisplayPosition(float position)
    {
        return position;
    }

    @Override
    public final float fromDisplayPosition(float position)
    {
        return position;
    }

    @Override
    public final String getName()
    {
        return "Gain";
    }
}
