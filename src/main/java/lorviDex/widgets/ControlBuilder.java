package lorviDex.widgets;

import lorviDex.channel6.Controls;
import lorviDex.datamodel.ContainerNode;
import lorviDex.observe.Property;
import lorviDex.params.Param;

/**
 * A control that a channel's config shows beside its name (e.g. the switch to its alternative
 * input): a group under its own key holding the one entry the control stands for, shown as a
 * control of the given kind.
 */
public class ControlBuilder extends ContainerNode {
	/** The kind of control the entry is shown with; null until {@link #bind} is called. */
	public Controls.Kind kind;

	public ControlBuilder(String key) {
		super(key);
	}

	/**
	 * Shows the property as a control of the kind; returns the description of its entry, so that
	 * its layout can be set.
	 */
	public Param bind(Controls.Kind kind, Property<?> property) {
		// The kind is set before the entry is added, and a second bind replaces it.
		this.kind = kind;
		// The single entry takes the group's own key, so the group and its entry share one name.
		return addNamedProperty(getKey(), property);
	}
}
