/*
 * Maps a pan value from -100 to +100 linearly onto a 0 to 1 position, with 0.5 as center, and
 * formats positions as whole numbers in steps of 2 with no unit.
 */
package lorviDex.dynamics7;

import lorviDex.choice.Choices;
import lorviDex.format.Formatter2;

/**
 * Pan parameter.
 *
 * <p>Range: -100 (left) to +100 (right), 0 = center
 */
public final class PanParam extends Choices {
    public PanParam()
    {
        super(1.0f / 100.0f);
    }


    @Override
    public final int getDisplayMode() {
        return 1;
    }

    @Override
    public final float toNormalized(float value)
    {
        return (value + 100f) / 200f;
    }

    @Override
    public final float fromNormalized(float position)
    {
        return position * 200f - 100f;
    }

    @Override
    public final String formatWithUnit(float panPct)
    {
        return formatValue(panPct);
    }

    @Override
    public final String formatValue(float panPct)
    {
        // The argument is a position: 0.6 gives 20, and 0.5925 gives 18.5, which rounds to the
        // step 18.
        return Formatter2.formatDecimal(roundToStep(panPct * 200f - 100f, 2.0f), 0, false);
    }

    @Override
    public final String getName()
    {
        return "Pan";
    }

    /** The multiple of step nearest to value, e.g. 37 with step 2 gives 38. */
    private static float roundToStep(float value, float step)
    {
        return Math.round(value / step) * step;
    }
}
