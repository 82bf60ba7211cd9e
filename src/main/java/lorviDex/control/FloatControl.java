/*
 * Reads and writes a Float property as the numeric control's stored value, and fills the "[bpm]"
 * placeholder of display templates from it.
 */
package lorviDex.control;

import lorviDex.choice.Choices;
import lorviDex.controls.ControlItem;
import lorviDex.format.Formatter2;
import lorviDex.geometry.TempoMath;

/**
 * Basic derived float type of numeric control.
 */
public class FloatControl extends NumericControl<Float> {

    public FloatControl(ControlItem parameter) {
        super(parameter);
    }

    // -------------------------------------------------------------------------
    // Compose: overrides
    // -------------------------------------------------------------------------

    @Override
    public final String decorate(String input) {
        input = super.decorate(input);

        final Choices options = range;
        // The placeholder is replaced only while a range is bound; steps is then the stored value,
        // passed with 4 to TempoMath.noteLengthMs and formatted with no decimals, and every
        // "[bpm]" occurrence gets that text.
        if (input.contains("[bpm]") && options != null) {
            final float steps = getStoredValue();
            input = input.replace("[bpm]", Formatter2.formatDecimal(TempoMath.noteLengthMs(steps, 4), 0, false));
        }
        return input;
    }

    // -------------------------------------------------------------------------
    // Bind: implement API
    // -------------------------------------------------------------------------

    @Override
    protected final float getStoredValue() {
        return source.getValue();
    }

    /**
     * The value is boxed into the property unchanged; conversion from normalized form happens in
     * NumericControl.
     */
    @Override
    protected final void setStoredValue(float value, Object sender) {
        source.setValue(value, sender);
    }
}
