package lorviDex.data;

import lorviDex.change.ChangeListener;
import lorviDex.convert.Converter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.choice.Choices;

public class RefreshingNumberAdapter<T extends Number> extends ConverterNumberAdapter<T> {

	private final int notifyMode;

	/**
	 *
	 * @param hub should be set if the value should be stored on change
	 * @param name name
	 * @param value default value
	 * @param converter converter to retrieve a value of type T
	 * @param settings number format settings
	 */
	public RefreshingNumberAdapter(final Dispatcher hub, final String name, final T value, final Converter<Object, T> converter, final ChangeListener settings) {
		super(hub, name, value, converter, settings);
		notifyMode = 1;
	}

	/**
	 * @param hub should be set if the value should be stored on change
	 * @param name name
	 * @param value default value
	 * @param converter converter to retrieve a value of type T
	 * @param formatter number format settings
	 */
	public RefreshingNumberAdapter(final Dispatcher hub, final String name, final T value, final Converter<Object, T> converter, final Choices formatter) {
		// The formatter is set after the super call because ConverterNumberAdapter passes null up
		// the chain; with no settings, getValueType returns it.
		super(hub, name, value, converter, null);
		this.formatter = formatter;
		notifyMode = 1;
	}

	/**
	 * Overrides only setValue; writeValue and setValueFrom still use the inherited hub lookup
	 * instead of update.
	 */
	@Override
	public final void setValue(final T value, final Object sender) {
		this.currentValue = value;
		notifyListeners(sender);
		// Pushes an update with mode 1 only for changes that have a sender, on a named adapter
		// with a hub; all other changes stay local.
		if (sender != null && name != null && hub != null)
			hub.onChanged(this, notifyMode);
	}
}
