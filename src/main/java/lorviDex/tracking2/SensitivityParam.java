/*
 * A Choices that maps normalized values linearly onto 0.5 to 8.0: fromIndex gives i * 7.5 + 0.5
 * and toNormalized inverts it, so 0.5 maps to 4.25 and 4.25 back to 0.5. The index and normalized
 * forms are the same value, while fromNormalized and formatting go through toDisplay, shown with
 * one decimal place.
 */
package lorviDex.tracking2;

import lorviDex.choice.Choices;
import lorviDex.format.Formatter2;

public final class SensitivityParam extends Choices {

    public SensitivityParam() {
        super(0.01f);
    }

    @Override
    public final float fromIndex(float i) {
        return i * 7.5f + 0.5f;
    }

    @Override
    public final float toNormalized(float value) {
        return (value - 0.5f) / 7.5f;
    }

    @Override
    public final float toIndex(float v) {
        return toNormalized(v);
    }

    @Override
    public final float fromNormalized(float i) {
        return toDisplay(i);
    }

    @Override
    public final String formatValue(float value) {
        return Formatter2.formatDecimal(toDisplay(value), 1, false);
    }

    @Override
    public final String formatWithUnit(float value) {
        return formatValue(value);
    }

    @Override
    public final String getName() {
        return "Sensitivity";
    }

}
