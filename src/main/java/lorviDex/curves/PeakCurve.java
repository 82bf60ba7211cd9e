package lorviDex.curves;

import lorviDex.scales.DbCurve;

/**
 * Key curve of the peak style compressor modules (the ones with fast and peak switches): the raw
 * key value falls linearly from 0 dB at 0 to -60 dB at 1, the same mapping the peak section of
 * the channel dynamics uses, so 0.5 reads -30 dB.
 */
public final class PeakCurve implements DbCurve {
    /** Level shown for a raw value of 1, in dB. */
    private static final float FULL_SCALE_DB = -60.0F;

    @Override
    public final float toDb(float value) {
        // There is no clamping: a raw value of 1.5 gives -90 dB, and a negative one gives a
        // positive level.
        return value * FULL_SCALE_DB;
    }
}
