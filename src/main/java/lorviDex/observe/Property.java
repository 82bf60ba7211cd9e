package lorviDex.observe;

import lorviDex.binding.Binding;
import lorviDex.items.ListItem;
import lorviDex.message3.Message;
import lorviDex.choice.Choices;

//<T> = data type
public interface Property<T> {

	/**
	 * Returns defaultValue when the property is null or holds a null value.
	 */
	public static <T> T valueOr(final Property<T> property, final T defaultValue) {
		if (property == null) {
			return defaultValue;
		}
		final T value = property.getValue();
		return value == null ? defaultValue : value;
	}

	public Binding getSource();

	public void setSource(Binding source);

	public String getName();

	/**
	 * Implementations decide how this differs from writeValue; AbstractBinding forwards each to
	 * the same-named source method.
	 */
	void setValue(T value, Object origin);

	void writeValue(T value, Object origin);

	void setValueFrom(T value, Object origin, Property<T> origin_param);

	T getValue();

	Choices getValueType();

	/** The converter that reads the property's value from what the console sends; null if it has none. */
	default lorviDex.convert.Converter<Object, T> converter() {
		return null;
	}

	ListItem[] getChannels();

	void addListener(DataListener<T> listener);

	void removeListener(DataListener<T> listener);

	void clearListeners();

	void notifyListeners(Object origin);

	public byte[] getBytes();

	public void setMessage(Message message);
	/**
	 * The value as a position from 0 to 1 through the value type; a property without a value type
	 * gives its value as is, and one without a numeric value gives 0.
	 */
	default float getProportion() {
		final T value = getValue();
		if (!(value instanceof Number)) {
			return 0f;
		}
		final float raw = ((Number) value).floatValue();
		final Choices type = getValueType();
		return type == null ? raw : type.toNormalized(raw);
	}

	/**
	 * Attaches the value straight to the console: the console's dispatcher keeps it under its name,
	 * as for a registered parameter (used where nothing routes the console's messages to it, e.g.
	 * with the engine stopped).
	 */
	default void attach(lorviDex.mixer7.ConsoleBase<?> console) {
		console.getConnection().register(this);
	}
}
