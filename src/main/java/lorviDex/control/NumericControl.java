/*
 * Maps a numeric stored value to and from the [0..1] form through the bound Choices range,
 * applying the parameter's output inversion on both ways. Subclasses supply only the typed read
 * and write; while no range is set, every operation does nothing or reads as zero or off.
 */
package lorviDex.control;

import lorviDex.controls.ControlItem;
import lorviDex.geometry.GeoMath;

/** A float, double, or integer. */
public abstract class NumericControl<T extends Number> extends BoundControl<T> {

    public NumericControl(ControlItem parameter) {
        super(parameter);
    }

    protected abstract float getStoredValue();

    protected abstract void setStoredValue(float value, Object sender);

    // -------------------------------------------------------------------------
    // Note: getters
    // -------------------------------------------------------------------------

    @Override
    public final float getNormalized() {
        if (range == null) return 0f;
        final float res = range.toNormalized(getStoredValue());
        // With inversion, a stored value that normalizes to 0.3 reads as 0.7.
        return parameter.isInvertOutput() ? 1f - res : res;
    }

    @Override
    public final float getValue() {
        if (range == null) return 0f;
        return getStoredValue();
    }

    @Override
    public boolean isOn() {
        // Unbound or typeless controls read off.
        if (range == null) return false;
        // Exactly 0.5 reads as off.
        return range.clamp(getNormalized()) > 0.5f;
    }

    // -------------------------------------------------------------------------
    // Bind: setter
    // -------------------------------------------------------------------------


    @Override
    public void toggle(Object sender) {
        if (range == null) return;

        // Only ranges with a list of items can be toggled; other ranges keep the value as is.
        if (range.getItems() == null) {
            return;
        } else {
            // Advance by one step, wrapping back to the start.
            float newf = range.toNormalized(getStoredValue()) + range.step;
            // For example, step 0.25 from 1.0 gives 1.25, which wraps to 0.
            if (newf > 1f) newf = 0f;
            setStoredValue(range.fromNormalized(newf), sender);
        }
    }

    @Override
    public final void step(int direction) {
        if (range == null) return;

        final float curr = getNormalized();
        float stepSize;

        // Ranges without steps use a minimum step size.
        if (range.getItems() == null) {
            // A range step of 0.001 is raised to 0.005, so one step always moves at least half a
            // percent of the range.
            stepSize = Math.max(range.step, 0.005f);
        } else {
            stepSize = range.step;
        }
        // Starts from the shown (possibly inverted) value; setNormalized undoes the inversion.
        setNormalized(curr + direction * stepSize, this);
    }

    @Override
    public boolean apply(boolean value, Object sender) {
        // no-op
        return false;
    }

    @Override
    public final void setNormalized(float value, Object sender) {
        if (range == null) return;
        // Invert by 1 - x.
        if (parameter.isInvertOutput()) {
            value = 1f - value;
        }
        // The value goes through GeoMath.clamp, then is snapped by range.quantize before
        // conversion back to the stored scale.
        final float res = range.quantize(GeoMath.clamp(value));
        setStoredValue(range.fromNormalized(res), sender);
    }

    @Override
    public final void setValue(float index, Object sender) {
        if (range == null) return;
        // Writes the raw value as given, with no inversion, clamping or quantizing.
        setStoredValue(index, sender);
    }
}
