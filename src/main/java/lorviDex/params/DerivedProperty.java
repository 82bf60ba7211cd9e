package lorviDex.params;

import lorviDex.change.ChangeListener;
import lorviDex.choice.Choices;
import lorviDex.convert.Converter;
import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;

/**
 * Makes the properties a module builds from other parts instead of from a console parameter: a
 * number whose value type follows a provider, or a constant.
 */
public final class DerivedProperty {

	private DerivedProperty() {
	}

	/**
	 * A number under the name (may be null for a local value) whose value type is asked from the
	 * provider each time, so it can follow the provider's mode.
	 */
	public static <K extends Number> DataAdapter<K> of(Dispatcher hub, String name, K value,
			Converter<Object, K> converter, ChangeListener provider) {
		return DataAdapter.createConvertedNumber(hub, name, value, converter, provider);
	}

	/** A local value that starts at the given one and is never sent. */
	public static <K> DataAdapter<K> constant(K value) {
		return DataAdapter.ofValue(value);
	}

	/** A local number with the given value type that starts at the given value. */
	public static <K extends Number> DataAdapter<K> constantWith(K value, Choices valueType) {
		return DataAdapter.ofNumber(value, valueType);
	}
}
