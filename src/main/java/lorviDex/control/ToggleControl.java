/*
 * Presents a Boolean property as an on/off control whose shown state is the stored value XORed
 * with the parameter's output inversion. Writes undo the inversion before storing, so toggle,
 * apply and setNormalized all act on the shown state; they are skipped while the parameter is
 * disabled or unbound.
 */
package lorviDex.control;

import lorviDex.layer.Parameter2;

/**
 * Boolean on/off control.
 */
public final class ToggleControl extends BoundControl<Boolean> {

    public ToggleControl(Parameter2 parameter) {
        super(parameter);
    }

    // -------------------------------------------------------------------------
    // Note: getters
    // -------------------------------------------------------------------------

    @Override
    public final String getDisplayText() {
        return onOffText(isOn());
    }

    @Override
    public final float getNormalized() {
        return isOn() ? 1f : 0f;
    }

    @Override
    public final float getValue() {
        return getNormalized();
    }

    @Override
    public final boolean isOn() {
        if (source == null) return false;
        // With inversion on, a stored false reads as on.
        return parameter.isInvertOutput() ^ source.getValue();
    }

    // -------------------------------------------------------------------------
    // Bind: setter
    // -------------------------------------------------------------------------

    @Override
    public final void toggle(Object sender) {
        // When inverted and stored false, the shown state is on, so apply(false) stores true and
        // the control then reads off.
        apply(!isOn(), sender);
    }

    @Override
    public final void step(int direction) {
    }

    @Override
    public final boolean apply(boolean boolVal, Object sender) {
        if (!parameter.isEnabled()) return false;
        if (source == null) return false;

        if (parameter.isInvertOutput()) {
            boolVal = !boolVal;
        }
        source.setValue(boolVal, sender);
        // Returns false whether or not the value was stored.
        return false;
    }

    @Override
    public final void setNormalized(float value, Object sender) {
        if (!parameter.isEnabled()) return;
        if (source == null) return;

        // Anything above 0.5 is on as shown; as in apply, the output inversion is undone before
        // storing, so getNormalized followed by setNormalized round-trips.
        source.setValue(parameter.isInvertOutput() ^ (value > 0.5f), sender);
    }

    @Override
    public final void setValue(float index, Object sender) {
        // Treats the raw value as normalized, so 0.7 shows on and 0.5 shows off.
        setNormalized(index, sender);
    }
}
