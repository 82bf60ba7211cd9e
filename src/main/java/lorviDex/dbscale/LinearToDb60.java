/*
 * Scales a value by -60 to give dB, so 0.5 gives -30.
 */
package lorviDex.dbscale;

import lorviDex.scales.ValueRange;

public final class LinearToDb60 implements ValueRange {
    @Override
    public final float toDb(float value) {
        return value * -60.0f;
    }
}
