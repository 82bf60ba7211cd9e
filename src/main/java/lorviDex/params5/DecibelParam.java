/*
 * Base class for linear decibel ranges: subclasses pass min, max and step and get one-decimal
 * text. formatValue can be overridden, while formatWithUnit is final and always appends " dB" to
 * whatever formatValue returns.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public class DecibelParam extends LinearParam {
    public DecibelParam(float min, float max, float step) {
        super(min, max, step);
    }

    @Override
    public final String formatWithUnit(float f) {
        return formatValue(f) + " dB";
    }

    @Override
    public String formatValue(float f) {
        return Formatter2.formatDecimal(toValue(f), 1, false);
    }
}
