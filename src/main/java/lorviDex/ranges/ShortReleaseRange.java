/*
 * Release scale from 2.2 to 3700 in four ratio bands, with steps of 0.2, 10, 20 and 50. The first
 * two bands match HoldRange, which ends at 2000 instead.
 */
package lorviDex.ranges;

import lorviDex.scales.RatioCurve;

final class ShortReleaseRange extends RatioCurve {

    public ShortReleaseRange() {
        super(new RatioCurve.Band[]{
                new RatioCurve.Band(2.2f, 20, 0.2f),
                new RatioCurve.Band(20, 100, 10),
                new RatioCurve.Band(100, 500, 20),
                new RatioCurve.Band(500, 3700, 50),
        });
    }

    @Override
    public final String getLabel() {
        return "Release";
    }
}
