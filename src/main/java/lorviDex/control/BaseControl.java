package lorviDex.control;

import lorviDex.choice.Choices;
import lorviDex.layer.ValueControl;

/**
 * Base for controls whose value can be represented in the UI.
 */
public abstract class BaseControl implements ValueControl {

    // -------------------------------------------------------------------------
    // Base API
    // -------------------------------------------------------------------------

    public static String onOffText(boolean on) {
        // Text shown for boolean states.
        return on ? "On" : "Off";
    }

    public abstract void release();

    // -------------------------------------------------------------------------
    // Bind: getters
    // -------------------------------------------------------------------------

    public String decorate(String input) {
        return input;
    }

    /** Any datatype used in representation. */
    public Choices getRange() {
        return null;
    }

    /** @return Any data value specified according to the type. */
    public String getDisplayText() {
        // Without a range the raw value's toString is shown, or "" when it is null; with a range,
        // its text for the normalized value, or "" when that is null.
        final Choices range = getRange();
        if (range == null) {
            final Object o = getRawValue();
            return o != null ? o.toString() : "";
        } else {
            final String text = range.formatWithUnit(getNormalized());
            return text != null ? text : "";
        }
    }

    public final String getRangeLabel() {
        final Choices range = getRange();
        // "" when no range is set.
        return range == null ? "" : range.text();
    }

    public Object getRawValue() {
        return null;
    }
}
