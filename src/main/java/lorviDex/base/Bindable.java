package lorviDex.base;

import lorviDex.observe.Property;

/**
 * A widget that shows a boolean property: it follows the property's changes and shows its current
 * state at once when bound.
 */
public interface Bindable {

	/**
	 * Binds the widget to the property.
	 *
	 * @param source the value to show
	 */
	void bindValue(Property<Boolean> source);
}
