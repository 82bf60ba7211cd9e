package lorviDex.bindings;

import lorviDex.convert.Converter;
import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;

/**
 * An on/off value of the console under a path. It registers itself with the dispatcher it is
 * created with, so the console's value reaches it; values from the console are turned into a
 * Boolean by the converter.
 */
public class BoolBinding extends DataAdapter<Boolean> {

	/**
	 * @param hub       the console connection the value is exchanged through
	 * @param path      the path of the value, e.g. "21/6/3"
	 * @param initial   the value until the console sends one
	 * @param converter turns the console's values into a Boolean
	 */
	public BoolBinding(Dispatcher hub, String path, Boolean initial, Converter<Object, Boolean> converter) {
		// All four arguments go to the base adapter as they are.
		super(hub, path, initial, converter);
		hub.onRemoved(this);
	}
}
