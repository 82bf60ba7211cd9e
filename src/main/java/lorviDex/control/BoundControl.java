/*
 * Holds the property a control reads and writes, plus the Choices range taken from it, and
 * forwards each change of that property to the owning parameter as a value change plus repaint.
 * bind must come before any value access; release undoes it, and with both fields cleared the
 * subclasses' null checks treat the control as unbound.
 */
package lorviDex.control;

import lorviDex.choice.Choices;
import lorviDex.layer.Parameter2;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * A control bound to a property of a parameter.
 */
public abstract class BoundControl<T> extends BaseControl implements DataListener<T> {

    /** Use source.getValue() for the value. */
    protected Property<T> source;

    /**
     * Set and cleared together with source, so a non-null range also means a bound source.
     */
    protected Choices range;
    protected final Parameter2 parameter;
    private boolean updating = false;

    public BoundControl(Parameter2 parameter) {
        this.parameter = parameter;
    }

    // -------------------------------------------------------------------------
    // Base API
    // -------------------------------------------------------------------------

    public void bind(Property<T> source) {
        this.source = source;
        this.range = source.getValueType();
        source.addListener(this);
    }

    @Override
    public void release() {
        if (source != null) {
            source.removeListener(this);
            source = null;
        }
        range = null;
    }

    // -------------------------------------------------------------------------
    // Reference: DataListener interface
    // -------------------------------------------------------------------------

    @Override
    public void dataChanged(T value, Object sender) {
        // Drops a notification that arrives while the previous one is still being forwarded
        // through changeValue.
        if (updating) return;

        // Guards against re-entrant notifications.
        updating = true;
        parameter.changeValue(true, true, sender, 0);
        updating = false;
    }

    // -------------------------------------------------------------------------
    // Note: getters
    // -------------------------------------------------------------------------

    @Override
    public final Choices getRange() {
        return range;
    }
}
