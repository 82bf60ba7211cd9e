/*
 * Encoded curve scale that formats every value, short or labelled, as an empty string.
 */
package lorviDex.delay2;

import lorviDex.scales.RatioCurve;

public final class NoLabelScale extends CurveScale {

    public NoLabelScale(RatioCurve.Band[] bands) {
        super(bands);
    }

    @Override
    public final String formatShort(float f) {
        return "";
    }

    @Override
    public final String formatLabel(float f) {
        return "";
    }
}
