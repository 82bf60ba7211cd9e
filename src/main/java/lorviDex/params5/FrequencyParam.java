/*
 * Frequency labelled "Freq", 800 Hz to 8 kHz with curve argument 130. formatValue shows one
 * decimal, while formatWithUnit uses Formatter2's frequency formatter on the same value, so the
 * two texts can differ.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class FrequencyParam extends LabeledParam {
    public FrequencyParam() {
        super(800f, 8000f, 130f, "Freq");
    }

    @Override
    public final String formatWithUnit(float f) {
        return Formatter2.formatFrequency(toValue(f));
    }

    @Override
    public final String formatValue(float f) {
        return Formatter2.formatDecimal(toValue(f), 1, false);
    }
}
