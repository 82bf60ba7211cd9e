package lorviDex.dynamics7;

import lorviDex.curve.CurveModel;
import lorviDex.scales.RatioCurve;

/**
 * Curve with low, mid and high bands, each offset by a gain in dB.
 */
public final class EqBandCurve extends CurveModel
{
    private final RatioCurve.Band lowBand;
    private final RatioCurve.Band midBand;
    private final RatioCurve.Band highBand;


    /**
     * Equivalent to {@code EqBandCurve(gainDb, -60f)}.
     */
    public EqBandCurve( float gainDb )
    {
        this(gainDb, -60f);
    }

    /**
     * Constructs the curve; every band is shifted by {@code gainDb}.
     *
     * @param gainDb band gain in dB
     * @param highHinge start of the high band in dB, relative to {@code gainDb}
     */
    public EqBandCurve( float gainDb, float highHinge )
    {
        // The low band runs from -0.5 dB to 0 dB at slope 0.5, shifted by gainDb.
        this.lowBand  = new RatioCurve.Band( -0.5f  + gainDb, 0f + gainDb, 0.5f );
        this.midBand  = new RatioCurve.Band( -18f + gainDb, -2f + gainDb, 2f );
        // Slope is chosen so the high band spans highHinge to -20 dB; with the default -60 it is
        // (-20 + 60) / 20 = 2.
        this.highBand = new RatioCurve.Band( highHinge + gainDb, -20f + gainDb, (-20f - highHinge) / 20f );
    }

    /**
     * Converts linear amplitude ratio to dB.
     */
    public static float logToDb( float linear )
    {
        // Zero, negative input and NaN all give -400 dB instead of -Infinity or NaN.
        if( linear <= 0f ) return -400f;

        float dB = (float) Math.log10( linear ) * 20f;

        return Float.isNaN( dB ) ? -400f : dB;
    }

    /**
     * Converts dB to linear amplitude ratio.
     */
    public static float dbToLinear( float dB )
    {
        // 20 dB gives 10.0 and -6 dB about 0.501.
        return (float) Math.pow( 10.0, dB / 20.0 );
    }


    @Override
    public final RatioCurve.Band getLowBand()
    {
        return lowBand;
    }

    @Override
    public final RatioCurve.Band getMidBand()
    {
        return midBand;
    }

    @Override
    public final RatioCurve.Band getHighBand()
    {
        return highBand;
    }


    @Override
    public final float[] getGridValues()
    {
        // This curve draws no grid, so the label array is null.
        return new float[0];
    }

    @Override
    public final String[] getGridLabels()
    {
        return null;
    }
}
