package lorviDex.control;

import lorviDex.choice.Choices;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.ParentNode;
import lorviDex.descriptor.Descriptor;
import lorviDex.observe.Property;

/**
 * A processing section switched between modes or models by an integer parameter; the section
 * follows the parameter and shows it under the key "mode".
 */
public interface Controllable {

    /** The parameter that picks the mode; null before one is set. */
    Property<Integer> getMode();

    /**
     * Takes the mode parameter: a section that is a node of the data model shows it. It adds no
     * listener, since the builder attaches the section to the parameter. A section keeps the
     * parameter itself, so that {@link #getMode()} returns it.
     */
    default void setMode(Property<Integer> mode) {
        // Without a parameter nothing is shown under "mode".
        if (mode == null) {
            return;
        }
        // A section that is no ParentNode shows nothing here; this method stores nothing, so
        // getMode depends on the section keeping the parameter.
        if (this instanceof ParentNode) {
            ((ParentNode) this).addNamedProperty("mode", mode);
        }
    }

    /** The modes to pick from, by default those of the mode parameter. */
    default Choices getConverter() {
        Property<Integer> mode = getMode();
        // Null while no mode parameter is set, so callers must check.
        return mode == null ? null : mode.getValueType();
    }

    /**
     * The description of the section as a node of the data model (its key, label and kind); null
     * for a section that is no node.
     */
    default Descriptor getDescriptor() {
        // Null for a section that is no Node2.
        return this instanceof Node2 ? ((Node2) this).getProperty() : null;
    }

    /** The mode parameter under the name the model-switching sections use. */
    default Property<Integer> getModelParam() {
        // Returns whatever getMode returns, so overriding getMode changes both.
        return getMode();
    }
}
