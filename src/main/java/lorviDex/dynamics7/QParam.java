/*
 * Maps a Q from 0.3 to 10 onto a 0 to 1 position on a log10 scale, and reverses the position for
 * display so the two ends swap.
 */
package lorviDex.dynamics7;

import lorviDex.choice.Choices;
import lorviDex.format.Formatter2;

/**
 * Q parameter.
 */
public final class QParam extends Choices {
    public QParam()
    {
        super(1.0f / 72.0f);
    }


    @Override
    public final float toNormalized(float qRatio)
    {
        // The constant is log10(0.3) - 1, so 0.3 gives 0 and 10 gives 1; the floor at
        // Float.MIN_VALUE keeps log10 finite for zero or negative Q.
        return 1.0f - (float) (Math.log10( Math.max( Float.MIN_VALUE, qRatio ) ) - 1.0) / -1.5228788f;
    }

    @Override
    public final float fromNormalized(float position)
    {
        float logScaled = (1.0f - position) * -1.5228788f + 1.0f;

        // Only the low end is clamped; position 0.5 gives about 1.73.
        if( logScaled <= -0.52287877f ) return 0.3f;

        return (float) Math.pow( 10.0, logScaled );
    }

    @Override
    public final String formatWithUnit(float position)
    {
        return formatValue(position);
    }

    @Override
    public final String formatValue(float position)
    {
        return Formatter2.formatDecimal( toValue(position), 1, false );
    }

    @Override
    public final float toDisplayPosition(float position)
    {
        return 1.0f - position;
    }

    @Override
    public final float fromDisplayPosition(float position)
    {
        return 1.0f - position;
    }

    @Override
    public final String getName()
    {
        return "Q";
    }
}
