package lorviDex.curves;

import lorviDex.scales.ValueRange;

/**
 * Key curve a dynamics section uses when it has none of its own: the key value runs linearly from
 * 0 dB at 0 down to -60 dB at 1, the span of the 61-point level curve.
 */
public final class DefaultRange implements ValueRange {
    @Override
    public final float toDb(float value) {
        // An input of 1 gives -60 dB, 0.5 gives -30 and 0 gives 0.
        return value * -60.0f;
    }
}
