/*
 * Delay scale whose 0-to-1 position is milliseconds divided by the maximum (85 ms by default). Its
 * index is that position times the maximum times 48.
 */
package lorviDex.dynamics4;

import lorviDex.format.Formatter2;
import lorviDex.choice.Choices;

public final class DelayScale extends Choices {
    private final float scale;

    public DelayScale() {
        this(85.0F);
    }

    public DelayScale(float maxValue) {
        // The default value equals 1/(max*10); with 85 ms, that is 1/850, a tenth of a
        // millisecond.
        super(1.0F / (maxValue * 10.0F));
        scale = maxValue;
    }

    @Override
    public final float toIndex(float value) {
        // With the default 85 ms, index 2040 gives 2040/48/85 = 0.5.
        return value / 48.0F / scale;
    }

    @Override
    public final float fromIndex(float normalValue) {
        return normalValue * scale * 48.0F;
    }

    @Override
    public final float toNormalized(float value) {
        return value / scale;
    }

    @Override
    public final float fromNormalized(float normalValue) {
        return normalValue * scale;
    }

    @Override
    public final String formatWithUnit(float value) {
        return formatValue(value) + " ms";
    }

    @Override
    public final String formatValue(float value) {
        // Scales the position back to milliseconds with one decimal; 0.5 shows 42.5 at the default
        // maximum.
        return Formatter2.formatDecimal(value * scale, 1, false);
    }

    @Override
    public final String getName() {
        return "Delay";
    }
}
