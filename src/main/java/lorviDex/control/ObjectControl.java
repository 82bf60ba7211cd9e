/*
 * Exposes a non-numeric property only as a raw value: BaseControl shows its toString when no range
 * is set, while every numeric read is zero or off and every write does nothing.
 */
package lorviDex.control;

import lorviDex.controls.ControlItem;

/**
 * Control for a non-numeric value.
 */
public final class ObjectControl extends BoundControl {

    public ObjectControl(ControlItem parameter) {
        super(parameter);
    }

    @Override
    public final Object getRawValue() {
        return source.getValue();
    }

    @Override
    public final float getNormalized() {
        return 0f;
    }

    @Override
    public final float getValue() {
        return 0f;
    }

    @Override
    public final boolean isOn() {
        return false;
    }

    @Override
    public final void toggle(Object sender) {

    }

    @Override
    public final void step(int direction) {
    }

    @Override
    public final boolean apply(boolean value, Object sender) {
        return false;
    }

    @Override
    public final void setNormalized(float value, Object sender) {
    }

    @Override
    public final void setValue(float index, Object sender) {
    }

    @Override
    public final void dataChanged(Object o, Object sender) {
        final String val = (String) o;
        // Replaces BoundControl's guarded handler: with processOutput false, an enabled parameter
        // only asks its listeners to repaint, with no value-change notification.
        parameter.changeValue(false, true, sender, 0);
    }
}
