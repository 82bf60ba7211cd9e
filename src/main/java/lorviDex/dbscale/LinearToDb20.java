/*
 * Scales a value by -20 to give dB, so 0.5 gives -10.
 */
package lorviDex.dbscale;

import lorviDex.scales.ValueRange;

public final class LinearToDb20 implements ValueRange {
    @Override
    public final float toDb(float value) {
        return value * -20.0f;
    }
}
