package lorviDex.dynamics7;

import lorviDex.curve.CurveModel;
import lorviDex.scales.RatioCurve;

/**
 * Gain reduction grid scale table for the reduction graphs of the chain modules.
 * Nothing in the program gives its scale, so it takes the plain form: grid lines every 2 dB from
 * 0 dB down to -20 dB of reduction, placed linearly from 1 (0 dB) to 0 (-20 dB), with a label on
 * every second line.
 *
 * <p>No band data.
 */
public final class ReductionTable extends CurveModel
{
    private static final float RANGE_DB = 20f;
    private static final float STEP_DB = 2f;

    @Override
    public final float[] getGridValues()
    {
        float[] values = new float[(int) (RANGE_DB / STEP_DB) + 1];
        for( int i = 0; i < values.length; i++ )
            values[i] = 1f - (i * STEP_DB) / RANGE_DB;
        return values;
    }

    @Override
    public final String[] getGridLabels()
    {
        return new String[] { "0", "", "-4", "", "-8", "", "-12", "", "-16", "", "-20" };
    }

    @Override
    public final RatioCurve.Band getLowBand() { return null; }

    @Override
    public final RatioCurve.Band getMidBand() { return null; }

    @Override
    public final RatioCurve.Band getHighBand() { return null; }
}
