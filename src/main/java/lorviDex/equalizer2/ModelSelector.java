package lorviDex.equalizer2;

import lorviDex.control.Controllable;
import lorviDex.datamodel.ParentNode;
import lorviDex.observe.Property;

/**
 * An EQ section switched between its models (parametric, graphic, ...) by an integer parameter.
 * The model parameter is the section's mode; the section keeps it itself, and whoever builds the
 * section attaches the listener that follows it.
 */
public interface ModelSelector extends Controllable {

	/** The parameter that picks the model; null before one is set. */
	@Override
	Property<Integer> getModelParam();

	@Override
	default Property<Integer> getMode() {
		// The mode and the model parameter are the same property, so anything reading the mode
		// gets the model.
		return getModelParam();
	}

	/**
	 * Takes the model parameter: a section that is a node of the data model shows it under the
	 * key "mode". It adds no listener, since the builder attaches the section to the parameter.
	 * Implementations store the parameter so that {@link #getModelParam()} returns it.
	 */
	default void setModelParam(Property<Integer> model) {
		// Null parameters and sections that are not data model nodes are not named; nothing is
		// stored here either way.
		if (model != null && this instanceof ParentNode) {
			((ParentNode) this).addNamedProperty("mode", model);
		}
	}
}
