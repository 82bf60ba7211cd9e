package lorviDex.curve;

import lorviDex.scales.RatioCurve;

/**
 * Layout of a level or gain graph or meter: up to three bands (low, mid, high) that the curve or
 * the meter zones are drawn through, and the grid lines (meter segments) with their labels. A band
 * or the labels may be absent (null).
 */
public abstract class CurveModel {

    /** The lowest band of the curve, or null. */
    public abstract RatioCurve.Band getLowBand();

    /** The middle band of the curve, or null. */
    public abstract RatioCurve.Band getMidBand();

    /** The highest band of the curve, or null. */
    public abstract RatioCurve.Band getHighBand();

    /** Values at which grid lines are drawn. */
    public abstract float[] getGridValues();

    /** Labels of the grid lines, or null for none; need not pair up with the grid values. */
    public abstract String[] getGridLabels();
}
