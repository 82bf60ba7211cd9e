/*
 * Level from -48 to 0 dB in 0.5 dB steps under a label the caller gives; the default of 1, the top
 * of the normalized range, is 0 dB.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.params.RangeParam;

public final class NamedDbParam extends RangeParam {

    public NamedDbParam(String name) {
        super(-48, 0, 0.5f);
        label = name;
        defaultValue = 1;
    }

    public final String formatWithUnit(float norm) {
        return formatValue(norm) + " dB";
    }

    public final String formatValue(float norm) {
        return Formatter2.formatDecimal(fromNorm(norm), 1, false);
    }
}
