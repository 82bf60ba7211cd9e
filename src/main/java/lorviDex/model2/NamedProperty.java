package lorviDex.model2;

import lorviDex.data.DataAdapter;

/**
 * A local value property known only by its name: it has no dispatching hub and no converter, and
 * starts without a value (e.g. the selected property of the mixer selection).
 *
 * @param <T> value type
 */
public final class NamedProperty<T> extends DataAdapter<T> {

	public NamedProperty(String name) {
		// Passes null for hub, first value and converter; only the name is kept.
		super(null, name, null, null);
	}

	/**
	 * @param name  name of the property
	 * @param value first value
	 */
	public NamedProperty(String name, T value) {
		// No hub or converter here either; only the first value differs.
		super(null, name, value, null);
	}
}
