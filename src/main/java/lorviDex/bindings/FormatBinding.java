package lorviDex.bindings;

import lorviDex.data.ChainableAdapter;
import lorviDex.data.DataAdapter;
import lorviDex.items.ListItem;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * Format-backed data adapter that resolves values from other data objects and formats the result using
 * {@link String#format(String, Object...)}.
 */
public class FormatBinding extends DataAdapter<String> implements
		DataListener<Object>,
		ChainableAdapter<String> {

	private final String format;
	private final Property<?>[] sources;


	//// Instantiation

	/**
	 * Initializes a new instance of the <code>FormatBinding</code> class.
	 *
	 * @param format
	 *          The format to apply to the source values.
	 * @param sources
	 *          Array of the sources to attach to.
	 */
	public FormatBinding(String format, Property<?>... sources) {
		super("");
		this.format = format;
		this.sources = sources;
		// Formats once at construction so the value is set before any listener is attached.
		this.dataChanged(null, null);
	}

	@Override
	public final ListItem[] getChannels() {
		// Channels come from the first source, so at least one source is required.
		return sources[0].getChannels();
	}

	@Override
	public final void addListener(DataListener listener) {
		// Sources are followed only while this adapter has listeners.
		if (this.listeners.isEmpty()) {
			for (final Property<?> source : this.sources) {
				source.addListener((DataListener) this);
			}
		}

		super.addListener(listener);
	}

	@Override
	public void dataChanged(Object newValue, Object originator) {
		this.format(originator);
	}

	/**
	 * Performs the formatting operation.
	 *
	 * @param originator
	 * 		Notification originator object.
	 */
	public void format(Object originator) {
		final Object[] values = new Object[this.sources.length];
		for (int i = 0; i < values.length; ++i) {
			values[i] = this.sources[i].getValue();
		}
		// Source values are passed in array order to the format placeholders, for example "%s-%s"
		// with "a" and 2 gives "a-2".
		this.setValue(String.format(this.format, values), originator);
	}

	@Override
	public final void clearListeners() {
		super.clearListeners();
		bindSources();
	}

	@Override
	public final void removeListener(DataListener listener) {
		super.removeListener(listener);

		if (this.listeners.isEmpty()) {
			bindSources();
		}
	}

	/**
	 * Removes this adapter from the listeners of all sources.
	 */
	private void bindSources() {
		for (final Property<?> source : this.sources) {
			source.removeListener((DataListener) this);
		}
	}

	@Override
	public final Property<String> derive() {
		return this;
	}

	@Override
	public final String resolveValue() {
		return this.getValue();
	}

}
