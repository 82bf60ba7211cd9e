/*
 * Transient "Attack" gain from -15 to 15 dB in half-dB steps with default position 0.5, shown with
 * one decimal and " dB".
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;

public final class TransientAttackParam extends LinearParam {
    public TransientAttackParam() {
        super(-15.0f, 15.0f, 0.5f);
        defaultPosition = 0.5f;
    }

    @Override
    public final String formatWithUnit(float f) {
        return formatValue(f) + " dB";
    }

    @Override
    public final String formatValue(float f) {
        return Formatter2.formatDecimal(toValue(f), 1, false);
    }

    @Override
    public final String getName() {
        return "Attack";
    }
}
