/*
 * Band-curve scale whose display values pass through MathUtil encoding: toDisplay truncates the
 * curve value to an int before encoding, and fromDisplay decodes before normalizing.
 */
package lorviDex.delay2;

import lorviDex.math.MathUtil;
import lorviDex.scales.RatioCurve;

public abstract class CurveScale extends RatioCurve {

    public CurveScale(RatioCurve.Band[] bands) {
        super(bands);
    }

    @Override
    public final float toDisplay(float f) {
        return MathUtil.encode((int) this.fromNormalized(f));
    }

    @Override
    public final float fromDisplay(float f) {
        return toNormalized((float) MathUtil.decode((int) f));
    }
}
