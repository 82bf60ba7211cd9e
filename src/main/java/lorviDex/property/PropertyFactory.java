package lorviDex.property;

import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;

/**
 * Makes properties that live only in the app (not bound to a console parameter), e.g. the state
 * of a view.
 */
public final class PropertyFactory {

	private PropertyFactory() {
	}

	/** A property holding the given start value, with no value type and no console path. */
	public static <T> Property<T> create(T value) {
		// The result carries only the value, typed by the observe Property interface.
		return DataAdapter.ofValue(value);
	}
}
