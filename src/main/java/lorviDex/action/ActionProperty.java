package lorviDex.action;

import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;
import lorviDex.util.Callbacks;

/**
 * A local property that stands for an action, e.g. a settings button: every value set on it runs
 * the action with that value. The value is kept like any other property value, so listeners see
 * it as well.
 *
 * @param <T> value type
 */
public class ActionProperty<T> extends DataAdapter<T> {

	private final Callbacks.Action<T> action;

	/**
	 * @param value  first value
	 * @param name   name of the property, may be null
	 * @param action run with each value that is set
	 */
	public ActionProperty(T value, String name, Callbacks.Action<T> action) {
		// The value is stored as for any property before the action runs.
		super(null, name, value, null);
		this.action = action;
	}

	@Override
	public void setValueFrom(T value, Object sender, Property<T> origin) {
		super.setValueFrom(value, sender, origin);
		// Runs on every call here, even when the value equals the current one.
		action.exec(value);
	}
}
