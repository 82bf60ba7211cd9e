package lorviDex.curves;

import lorviDex.scales.DbCurve;

/**
 * The usual key curve of a module: the raw key value is a linear amplitude, read as
 * 20 * log10(value) dB (1 is 0 dB, 0.5 about -6 dB). Values at or below the floor amplitude give
 * the meter floor of -90 dB.
 */
public final class StandardCurve implements DbCurve {
    /** Lowest level shown, in dB; also the level of a silent key. */
    private static final float FLOOR_DB = -90.0F;

    @Override
    public final float toDb(float value) {
        // Caught first because log10 gives -Infinity at 0 and NaN below it.
        if (value <= 0.0F) {
            return FLOOR_DB;
        }
        // Amplitudes under about 3.2e-5 (10^-4.5) fall below -90 dB and are raised to it.
        return Math.max(FLOOR_DB, (float) (20.0 * Math.log10(value)));
    }
}
