package lorviDex.data;

import lorviDex.convert.Converter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.items.ListItem;

/**
 * a string adapter
 */
public final class StringAdapter extends DataAdapter<String> {
	private final ListItem[] options;

	/**
	 * Creates an adapter directly from a given string value.
	 *
	 * @param value string value
	 * @param options channels
	 */
	protected StringAdapter(final String value, final ListItem[] options) {
		super(value);
		this.options = options;
	}

	/**
	 * @param hub dispatching hub
	 * @param name name
	 * @param value value
	 * @param converter converter
	 * @param options placeholder options
	 */
	public StringAdapter(final Dispatcher hub, final String name, final String value, final Converter<Object, String> converter, final ListItem[] options) {
		super(hub, name, value, converter);
		this.options = options;
	}

	@Override
	public final ListItem[] getChannels() {
		// Returns the array itself, so changes made by the caller affect this adapter.
		return options;
	}
}
