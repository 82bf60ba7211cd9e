package lorviDex.keyranges;

import lorviDex.curves.StandardCurve;
import lorviDex.scales.DbCurve;

/**
 * The key curve of the bus channel's saturation and compressor modules. Nothing in the tree gives
 * its own mapping, so it takes the plain form: the usual key curve of a module, the raw
 * key value as a linear amplitude read in dB, as {@link StandardCurve} reads it.
 */
public final class KeyRange implements DbCurve {
    private final StandardCurve curve = new StandardCurve();

    @Override
    public final float toDb(float value) {
        return curve.toDb(value);
    }
}
