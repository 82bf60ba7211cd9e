/*
 * A toggle driven by up to four boolean properties: main, checked, enabled and disabled. Any
 * change to one of them recomputes the look from the first non-null source, in that order, and
 * ignores the value that was reported. A tap flips the main source, and a long press flips
 * checked. Pressing sets enabled to true and flips disabled, and releasing sets enabled back to
 * false, so enabled follows whether the button is held.
 */
package lorviDex.widget3;

import lorviDex.app.Context;
import lorviDex.observe.Property;

public final class ConditionalToggle extends BindableButton {

    private Property<Boolean> disabledSource;
    private Property<Boolean> enabledSource;
    private Property<Boolean> checkedSource;

    public ConditionalToggle(Context factory, String style) {
        super(factory, style);
    }

    /** Binds the main source and the optional extra sources; the first non-null one drives the enabled style. */
    public final void bindStates(Property<Boolean> source, Property<Boolean> checked, Property<Boolean> enabled, Property<Boolean> disabled) {
        setBinding(source);
        checkedSource = checked;
        enabledSource = enabled;
        disabledSource = disabled;
        // The indicator is shown only when a checked source is given.
        setActive(checkedSource != null);
        attachListener(source);
        attachListener(checked);
        attachListener(enabled);
        attachListener(disabled);
        // The argument is ignored. `applyValue` reads the sources itself.
        applyValue(false);
    }

    @Override
    public final void applyValue(Boolean state) {
        // Precedence example: with no main source and a checked source holding true, the enabled
        // style is applied even if the disabled source holds false.
        if (valueSource != null) {
            applyEnabledStyle(valueSource.getValue());
        } else if (checkedSource != null) {
            applyEnabledStyle(checkedSource.getValue());
        } else if (enabledSource != null) {
            applyEnabledStyle(enabledSource.getValue());
        } else if (disabledSource != null) {
            applyEnabledStyle(disabledSource.getValue());
        } else {
            applyEnabledStyle(false);
        }
    }

    private void attachListener(Property<Boolean> value) {
        if (value != null) value.addListener(this);
    }

    @Override public final void dispose() {
        // The superclass removes the listener from the main source. The three extra sources are
        // released here.
        super.dispose();
        if (checkedSource != null) checkedSource.removeListener(this);
        if (enabledSource != null) enabledSource.removeListener(this);
        if (disabledSource != null) disabledSource.removeListener(this);
    }

    @Override protected final void togglePressed() {
        flipSource(valueSource);
    }

    @Override protected final boolean toggleLongPressed() {
        flipSource(checkedSource);
        // Returning false lets `BindableButton.onLongClick` go on to its own edit-dialog handling
        // when no binding listener is set.
        return false;
    }

    @Override protected final void pressHeld() {
        if (enabledSource != null)
            enabledSource.setValue(true, this);
        flipSource(disabledSource);
    }

    @Override protected final void releasePressed() {
        if (enabledSource != null)
            enabledSource.setValue(false, this);
    }

    /**
     * Absent sources are skipped, so each gesture affects only the sources that were bound.
     */
    private void flipSource(Property<Boolean> value) {
        if (value == null) return;
        value.setValue(!value.getValue(), this);
    }

    @Override public final void dataChanged(Object newValue, Object origin) {
        applyValue((Boolean) newValue);
    }
}
