package lorviDex.data;

import lorviDex.convert.Converter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.choice.Choices;

/**
 * A number adapter whose value type is the formatter given at construction.
 */
public class NumberAdapter<T extends Number> extends DataAdapter<T> {
	protected Choices formatter;

	/**
	 * @param value value
	 * @param formatter formatter
	 */
	protected NumberAdapter(final T value, final Choices formatter) {
		super(value);
		this.formatter = formatter;
	}

	/**
	 *
	 * @param hub dispatching hub
	 * @param name name
	 * @param value value
	 * @param converter converter
	 * @param formatter number formatter definitions
	 */
	public NumberAdapter(final Dispatcher hub, final String name, final T value, final Converter<Object, T> converter, final Choices formatter) {
		super(hub, name, value, converter);
		this.formatter = formatter;
	}

	@Override
	public Choices getValueType() {
		return formatter;
	}
}
