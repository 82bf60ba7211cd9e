/*
 * Integer variant of the numeric control, storing through an Integer property.
 */
package lorviDex.control;

import lorviDex.controls.ControlItem;

/**
 * An integer.
 */
public final class IntControl extends NumericControl<Integer> {

    public IntControl(ControlItem parameter) {
        super(parameter);
    }

    // -------------------------------------------------------------------------
    // Bind: implement API
    // -------------------------------------------------------------------------

    @Override
    protected final float getStoredValue() {
        return source.getValue();
    }

    @Override
    protected final void setStoredValue(float value, Object sender) {
        // The cast truncates toward zero, so 2.9f stores 2 and -1.5f stores -1.
        source.setValue((int) value, sender);
    }


    // +-------------------+
    // | MARK: Control API |
    // +-------------------+

    @Override
    public final boolean apply(boolean boolVal, Object sender) {
        // Any boolean advances the value one step with wrap-around, as NumericControl.toggle does;
        // the result is always false.
        toggle(sender);
        return false;
    }
}
