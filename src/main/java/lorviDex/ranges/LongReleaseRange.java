/*
 * Release scale from 5 to 5000 in five ratio bands, with steps of 5, 20, 50, 100 and 120 as the
 * value rises.
 */
package lorviDex.ranges;

import lorviDex.scales.RatioCurve;

final class LongReleaseRange extends RatioCurve {

    public LongReleaseRange() {
        super(new RatioCurve.Band[]{
                new RatioCurve.Band(5, 60, 5),
                new RatioCurve.Band(60, 200, 20),
                new RatioCurve.Band(200, 500, 50),
                new RatioCurve.Band(500, 900, 100),
                new RatioCurve.Band(900, 5000, 120),
        });
    }

    @Override
    public final String getLabel() {
        return "Release";
    }
}
