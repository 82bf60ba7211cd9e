/*
 * Supplies a curve model with twelve grid values, six labels and no bands; each band getter
 * returns null.
 */
package lorviDex.dynamics7;

import lorviDex.curve.CurveModel;
import lorviDex.scales.RatioCurve;

/**
 * Gain reduction grid scale table.
 * 12 grid values computed as {@code 0.625 * 10^(value/13)} for values
 * from -0.5 to -20, with six labels.
 *
 * <p>No band data.
 */
public final class GainScaleTable extends CurveModel
{
    @Override
    public final float[] getGridValues()
    {
        // A new array is built per call; -0.5 dB maps to about 0.572 and -20 dB to about 0.0181.
        return new float[] {
                curveValue( -0.5f ), curveValue( -1f ),  curveValue( -1.5f ), curveValue( -2f ),
                curveValue( -3f ),   curveValue( -4f ),  curveValue( -5f ),   curveValue( -6f ),
                curveValue( -7f ),   curveValue( -10f ), curveValue( -15f ),  curveValue( -20f )
        };
    }

    @Override
    public final String[] getGridLabels()
    {
        return new String[] { "-1", "-2", "-4", "-6", "-10", "-20" };
    }

    @Override
    public final RatioCurve.Band getLowBand() { return null; }

    @Override
    public final RatioCurve.Band getMidBand() { return null; }

    @Override
    public final RatioCurve.Band getHighBand() { return null; }

    private static float curveValue( float dB )
    {
        // The scale is 0.625 at 0 dB and shrinks tenfold every 13 dB.
        return (float) (0.625 * Math.pow( 10.0, dB / 13.0f ));
    }
}
