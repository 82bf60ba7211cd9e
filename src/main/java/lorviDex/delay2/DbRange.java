/*
 * Linear range in 0.5 steps whose index is the MathUtil-encoded value doubled, so half steps
 * become integers: -3.5 becomes -7 before encoding, and toIndex halves the value after decoding.
 */
package lorviDex.delay2;

import lorviDex.math.MathUtil;
import lorviDex.scales.LinearInfo;

public class DbRange extends LinearInfo {

    public DbRange(float min, float max, String unit) {
        super(min, max, 0.5f, unit, 1);
    }

    @Override
    public float fromIndex(float f) {
        return MathUtil.encode((int) (this.fromNormalized(f) * 2.0f));
    }

    @Override
    public float toIndex(float f) {
        return toNormalized((float) MathUtil.decode((int) f) / 2.0f);
    }
}
