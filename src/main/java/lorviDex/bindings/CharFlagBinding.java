package lorviDex.bindings;

import lorviDex.data.DataAdapter;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * Boolean property backed by a '+' / '-' character at a fixed index of a string property.
 */
public final class CharFlagBinding extends DataAdapter<Boolean> implements
		DataListener<String> {

	private final Property<String> source;
	private final int index;


	public CharFlagBinding(Property<String> source, int index) {
		super(false);
		this.source = source;
		this.index = index;

		// Reads the flag at construction, before any listener is registered.
		readFlag(source.getValue(), null);
	}

	@Override
	public void setValue(Boolean state, Object widget) {
		setFlag(state, widget);
	}

	private void setFlag(Boolean state, Object widget) {
		super.setValue(state, widget);

		// Changes read from the source carry this as originator and are not written back to it.
		if (widget == this) {
			return;
		}

		// The index must be inside the source string, or setCharAt throws; a null source value
		// also fails here.
		final StringBuilder value = new StringBuilder(source.getValue());

		if (state) {
			value.setCharAt(index, '+');
		}
		else {
			value.setCharAt(index, '-');
		}

		source.setValue(value.toString(), this);
	}

	@SuppressWarnings("unlikely-arg-type")
	@Override
	public void dataChanged(String value, Object widget) {
		readFlag(value, widget);
	}

	/**
	 * Sets the flag from the character at the index of the given string.
	 *
	 * @param data
	 *          The source string.
	 * @param widget
	 *          Originator of the change.
	 */
	@SuppressWarnings("unlikely-arg-type")
	private void readFlag(String data, Object widget) {
		if (widget == this) {
			return;
		}

		// A null string or one too short to reach the index reads as false.
		if (data == null || index >= data.length()) {
			setFlag(false, this);
		}
		else {
			setFlag(data.charAt(index) == '+', this); // Get character at index
		}
	}

	@Override
	public void addListener(DataListener listener) {
		super.addListener(listener);

		// The source is followed from the first listener until the last one is removed.
		if (listeners.size() == 1) {
			source.addListener(this);
		}
	}

	@Override
	public void removeListener(DataListener listener) {
		super.removeListener(listener);

		if (listeners.size() == 0) {
			source.removeListener(this);
		}
	}

	@Override
	public void clearListeners() {
		super.clearListeners();
		source.removeListener(this);
	}

}
