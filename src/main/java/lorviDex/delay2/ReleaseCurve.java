/*
 * Release curve of six contiguous 10-step bands from 22038 to 36618, named "Release". It displays
 * the raw curve value without the encoding CurveScale applies and formats it with one decimal.
 */
package lorviDex.delay2;

import lorviDex.format.Formatter2;
import lorviDex.scales.RatioCurve;

public final class ReleaseCurve extends RatioCurve {

    public ReleaseCurve() {
        // Each band starts where the previous one ends; for example, 28792 closes the first band
        // and opens the second.
        super(new RatioCurve.Band[]{RatioCurve.Band.create(22038.0f, 28792.0f, 10), RatioCurve.Band.create(28792.0f, 30448.0f, 10), RatioCurve.Band.create(30448.0f, 31282.0f, 10), RatioCurve.Band.create(31282.0f, 32632.0f, 10), RatioCurve.Band.create(32632.0f, 34247.0f, 10), RatioCurve.Band.create(34247.0f, 36618.0f, 10)});
    }

    @Override
    public final float toDisplay(float f) {
        return this.fromNormalized(f);
    }

    @Override
    public final float fromDisplay(float f) {
        return toNormalized(f);
    }

    @Override
    public final String getName() {
        return "Release";
    }

    @Override
    public final String formatShort(float f) {
        return Formatter2.formatDecimal(f, 1, false);
    }

    @Override
    public final String formatLabel(float f) {
        return Formatter2.formatDecimal(f, 1, false);
    }
}
