package lorviDex.state2;

import lorviDex.observe.Property;

public interface ValueObserver
{
	void onRemoved(Property<?> property);

	/**
	 * Passes the property together with its value as an int.
	 */
	void onChanged(Property<?> property, int numericValue);
}
