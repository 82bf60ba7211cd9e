package lorviDex.data;

import lorviDex.change.ChangeListener;
import lorviDex.convert.Converter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.choice.Choices;

public class ConverterNumberAdapter<T extends Number> extends NumberAdapter<T> {
	private final ChangeListener changeListener;

	/**
	 * @param hub should be set if the value should be sent on change
	 * @param name name
	 * @param value value
	 * @param converter converter
	 * @param settings number settings
	 */
	public ConverterNumberAdapter(final Dispatcher hub, final String name, final T value, final Converter<Object, T> converter, final ChangeListener settings) {
		// A null formatter is passed here; subclasses may assign one afterwards.
		super(hub, name, value, converter, null);
		changeListener = settings;
	}

	@Override
	public final Choices getValueType() {
		// Settings take precedence; the formatter is used only when no change listener was given.
		return changeListener != null ? changeListener.getConverter() : formatter;
	}
}
