/*
 * Attack-time scale built from six ratio bands running from 0.01 to 957. The step grows with the
 * value: 0.01 below 0.1, up to 10 between 50 and 957.
 */
package lorviDex.ranges;

import lorviDex.scales.RatioCurve;

final class AttackRange extends RatioCurve {

    public AttackRange() {
        super(new RatioCurve.Band[]{
                new RatioCurve.Band(0.01f, 0.1f, 0.01f),
                new RatioCurve.Band(0.1f, 1, 0.1f),
                new RatioCurve.Band(1, 5, 0.5f),
                new RatioCurve.Band(5, 10, 1),
                new RatioCurve.Band(10, 50, 5),
                new RatioCurve.Band(50, 957, 10),
        });
    }

    @Override
    public final String getLabel() {
        return "Attack";
    }
}
