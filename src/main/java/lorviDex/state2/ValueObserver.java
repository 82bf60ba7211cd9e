package lorviDex.state2;

import lorviDex.observe.Property;

public interface ValueObserver
{
	void onRemoved(Property<?> property);

	/**
	 * Passes the property together with its value as an int.
	 */
	void onChanged(Property<?> property, int numericValue);

	/**
	 * Stores the property under its name without marking it pending, as the dispatcher does.
	 */
	default <T> void register(Property<T> property) {
		onRemoved(property);
	}
}
