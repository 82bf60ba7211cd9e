package lorviDex.data;

import lorviDex.binding.Binding;
import lorviDex.change.ChangeListener;
import lorviDex.convert.Converter;
import lorviDex.logging.StatusCode;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.choice.Choices;
import lorviDex.items.ListItem;
import lorviDex.logging.Log;
import lorviDex.message3.Message;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

import java.util.LinkedList;
import java.util.List;

/**
 *
 * @param <T> value type
 */
public class DataAdapter<T> implements Property<T> {

	/**
	 * Every access except listenerCount and the isEmpty checks in subclasses is guarded by
	 * synchronizing on this list.
	 */
	protected final List<DataListener<T>> listeners = new LinkedList<DataListener<T>>();

	private Binding binding;

	protected Dispatcher hub;

	protected String name;

	protected T currentValue;

	private Converter<Object, T> converter;

	/**
	 * A status code with level 3 under this class's name.
	 */
	private static final StatusCode LOG = new StatusCode(3, "DataAdapter");

	/**
	 * Creates an adapter directly from a given typed value.
	 *
	 * @param value value
	 */
	public DataAdapter(final T value) {
		currentValue = value;
	}

	/**
	 *
	 * @param hub dispatching hub
	 * @param name name
	 * @param value value
	 * @param converter trusted converter to retrieve an object of type T from the system
	 */
	public DataAdapter(final Dispatcher hub, final String name, final T value, final Converter<Object, T> converter) {
		this.hub = hub;
		currentValue = value;
		this.name = name;
		this.converter = converter;
	}

	@Override
	public final Binding getSource() {
		return binding;
	}

	@Override
	public Converter<Object, T> converter() {
		return converter;
	}

	@Override
	public final void setSource(final Binding binding) {
		this.binding = binding;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public T getValue() {
		return currentValue;
	}

	@Override
	public Choices getValueType() {
		return null;
	}

	@Override
	public ListItem[] getChannels() {
		return null;
	}

	@Override
	public void setValue(final T value, final Object sender) {
		// Passing this adapter as origin lets the hub be asked about it; writeValue passes null,
		// which skips that step.
		setValueFrom(value, sender, this);
	}

	@Override
	public void writeValue(final T value, final Object sender) {
		setValueFrom(value, sender, null);
	}

	@Override
	public void setValueFrom(final T value, final Object sender, final Property<T> origin) {
		// The value is stored and listeners are notified before the hub is consulted, so listeners
		// never see a stale value.
		currentValue = value;
		notifyListeners(sender);

		// The hub is consulted only when a sender, an origin, a name and a hub are all present;
		// otherwise the change stays local.
		if (sender != null && origin != null && name != null && hub != null) {
			hub.find(origin);
		}
	}

	/**
	 * Throws NullPointerException when no converter was given, as with the single-value
	 * constructor or ofSerializable.
	 */
	public void setFromRaw(final Object value) {
		try {
			// A converted raw value has no sender or origin, so it never triggers the hub lookup
			// in setValueFrom.
			setValueFrom(converter.convert(value), null, null);
		} catch (final ClassCastException e) {
			Log.report(new Exception("Adapter: " + name + ", value: " + value, e));
		}
	}

	/**
	 * Adds the listener to this adapter.
	 *
	 * @param listener listener
	 */
	@Override
	public void addListener(final DataListener<T> listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	/**
	 * Removes the listener from this adapter.
	 *
	 * @param listener listener
	 */
	@Override
	public void removeListener(final DataListener<T> listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	@Override
	public final void notifyListeners(final Object sender) {
		synchronized (listeners) {
			// Index access works on a LinkedList, but each get walks the list, so a notification
			// pass costs quadratic time in the listener count.
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).dataChanged(currentValue, sender);
			}
		}
	}

	@Override
	public void clearListeners() {
		synchronized (listeners) {
			listeners.clear();
		}
	}

	/**
	 * Returns the current number of listeners.
	 *
	 * @return size of the listener list
	 */
	public final int listenerCount() {
		// Read without the list lock, so the count may be stale while another thread is changing
		// the list.
		return listeners.size();
	}

	@Override
	public byte[] getBytes() {
		// Adapters without a name or a hub have no byte form.
		if (name == null || hub == null)
			return null;

		return hub.encode(this);
	}

	@Override
	public void setMessage(final Message message) {
		setFromRaw(message.value);
	}

	@Override
	public String toString() {
		final String name = getName();
		// Falls back to the identity string when the adapter is unnamed.
		return name == null ? super.toString() : name;
	}

	/**
	 * @param name name
	 * @return text construct
	 */
	public static StringAdapter named(final String name) {
		// The name is passed as the value argument; the adapter itself gets no name, no hub and no
		// converter.
		return new StringAdapter(name, null);
	}

	/**
	 * @param name name
	 * @param choices provided choices
	 * @return text data construct
	 */
	public static StringAdapter ofTextWithOptions(final String name, final ListItem... choices) {
		return new StringAdapter(name, choices);
	}

	/**
	 * @param <K> number type
	 * @param value value
	 * @param formatter formatter
	 * @return new number construct
	 */
	public static <K extends Number> NumberAdapter<K> ofNumber(final K value, final Choices formatter) {
		return new NumberAdapter<K>(value, formatter);
	}

	/**
	 *
	 * @param <K> type
	 * @param value default value
	 * @return new constructed data construct
	 */
	public static <K> DataAdapter<K> ofValue(final K value) {
		return new DataAdapter<K>(value);
	}

	/**
	 *
	 * @param <K> serializable type
	 * @param value default value
	 * @param name name
	 * @return new constructed data construct
	 */
	public static <K> DataAdapter<K> ofSerializable(final K value, final String name) {
		// No hub and no converter, so setFromRaw and setMessage fail on this adapter.
		return new DataAdapter<K>(null, name, value, null);
	}

	/**
	 * Creates a new data adapter.
	 *
	 * @param hub dispatching hub
	 * @param name adapter name
	 * @param value default value
	 * @param converter converter
	 * @param choices choices
	 * @return new data adapter
	 */
	public static StringAdapter createText(final Dispatcher hub, final String name, final String value, final Converter<Object, String> converter, final ListItem[] choices) {
		return new StringAdapter(hub, name, value, converter, choices);
	}

	/**
	 * Creates a new data adapter.
	 *
	 * @param <K> number type
	 * @param hub dispatching hub
	 * @param name adapter name
	 * @param value default value
	 * @param converter converter
	 * @param numbers number settings
	 * @return new data adapter
	 */
	public static <K extends Number> DataAdapter<K> createNumber(final Dispatcher hub, final String name, final K value, final Converter<Object, K> converter, final Choices numbers) {
		return new NumberAdapter<K>(hub, name, value, converter, numbers);
	}

	/**
	 * Creates a new data adapter.
	 *
	 * @param <K> number type
	 * @param hub dispatching hub
	 * @param name adapter name
	 * @param value default value
	 * @param converter converter
	 * @param changeListener change callback
	 * @return new data adapter
	 */
	public static <K extends Number> DataAdapter<K> createConvertedNumber(final Dispatcher hub, final String name, final K value, final Converter<Object, K> converter,
	      final ChangeListener changeListener) {
		return new ConverterNumberAdapter<K>(hub, name, value, converter, changeListener);
	}

	/** As the form with a change listener, whose choices are always the given ones. */
	public static <K extends Number> DataAdapter<K> createConvertedNumber(final Dispatcher hub, final String name, final K value, final Converter<Object, K> converter,
	      final Choices numbers) {
		return createConvertedNumber(hub, name, value, converter, () -> numbers);
	}

	/**
	 * Creates a new data adapter.
	 *
	 * @param <K> value type
	 * @param hub dispatching hub
	 * @param name adapter name
	 * @param value default value
	 * @param converter converter
	 * @return new data adapter
	 */
	public static <K> DataAdapter<K> createValue(final Dispatcher hub, final String name, final K value, final Converter<Object, K> converter) {
		return new DataAdapter<K>(hub, name, value, converter);
	}
}
