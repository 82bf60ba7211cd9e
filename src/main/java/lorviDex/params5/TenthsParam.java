/*
 * A ratio curve over the given bands under a label; fromRaw multiplies by 10 and toNorm divides by
 * 10, so 0.5 becomes 5. Labels use frequency formatting, and values show one decimal.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.scales.RatioCurve;

public class TenthsParam extends RatioCurve {

    public TenthsParam(String name, RatioCurve.Band[] bands) {
        super(bands);
        label = name;
    }

    public final float fromRaw(float norm) {
        return norm * 10f;
    }

    public final float toNorm(float hz) {
        return hz / 10f;
    }

    public final String formatLabel(float norm) {
        return Formatter2.formatFrequency(fromNorm(norm));
    }

    public final String formatValue(float norm) {
        return Formatter2.formatDecimal(fromNorm(norm), 1, false);
    }
}
