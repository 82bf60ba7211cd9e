package lorviDex.dynamics7;

import lorviDex.curve.CurveModel;
import lorviDex.scales.RatioCurve;

/**
 * Level grid scale table for the dB graphs of the chain modules.
 * Nothing in the program gives its scale, so it takes the plain form: grid lines every 6 dB from
 * 0 dB down to -60 dB, placed linearly from 1 (0 dB) to 0 (-60 dB), each one labelled.
 *
 * <p>No band data.
 */
public final class DbScaleTable extends CurveModel
{
    private static final float RANGE_DB = 60f;
    private static final float STEP_DB = 6f;

    @Override
    public final float[] getGridValues()
    {
        // (60 / 6) + 1 = 11 lines; the +1 keeps both ends, 0 dB and -60 dB.
        float[] values = new float[(int) (RANGE_DB / STEP_DB) + 1];
        // Line i sits at 1 - 6i/60: i = 5 (-30 dB) gives 0.5, and i = 10 gives 0.
        for( int i = 0; i < values.length; i++ )
            values[i] = 1f - (i * STEP_DB) / RANGE_DB;
        return values;
    }

    @Override
    public final String[] getGridLabels()
    {
        String[] labels = new String[(int) (RANGE_DB / STEP_DB) + 1];
        for( int i = 0; i < labels.length; i++ )
            labels[i] = i == 0 ? "0" : "-" + (int) (i * STEP_DB);
        return labels;
    }

    @Override
    public final RatioCurve.Band getLowBand() { return null; }

    @Override
    public final RatioCurve.Band getMidBand() { return null; }

    @Override
    public final RatioCurve.Band getHighBand() { return null; }
}
