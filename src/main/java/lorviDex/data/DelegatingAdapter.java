package lorviDex.data;

import lorviDex.binding.Binding;
import lorviDex.choice.Choices;
import lorviDex.items.ListItem;
import lorviDex.message3.Message;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * Forwards every call to the source; only getValue can substitute the default value.
 */
public class DelegatingAdapter<T> implements ChainableAdapter<T> {

	public Property<T> source;

	protected T value;

	/**
	 * When true, getValue replaces a null or empty-string source value with the default value.
	 */
	private final boolean constant;

	/**
	 * Creates a delegating adapter that passes through all of the properties of the source adapter, but which can
	 * transform the value.
	 *
	 * @param source
	 *            source adapter
	 * @param value
	 *            default value
	 */
	public DelegatingAdapter(final Property<T> source, final T value) {
		this(source, value, false);
	}

	/**
	 * Creates a delegating adapter that passes through all of the properties of the source adapter, but which can
	 * transform the value.
	 *
	 * @param source
	 *            source adapter
	 * @param value
	 *            default value
	 * @param retValue
	 *            whether to return the default value if the source value is null or empty
	 */
	public DelegatingAdapter(final Property<T> source, final T value, final boolean retValue) {
		this.source = source;
		this.value = value;
		constant = retValue;
	}

	/** Whether the source is bound to a value on the console (it has a binding). */
	public final boolean hasBinding() {
		return source != null && source.getSource() != null;
	}

	@Override
	public final Binding getSource() {
		// Throws NullPointerException if source is null, as do all forwarding methods.
		return source.getSource();
	}

	@Override
	public String getName() {
		return source.getName();
	}

	@Override
	public T resolveValue() {
		final T defValue = source.getValue();
		// The empty-string test matters only when T is String; for other types only null falls
		// back to the default.
		return defValue == null || "".equals(defValue) ? value : defValue;
	}

	public final T getDefaultValue() {
		return value;
	}

	/**
	 * The default value as text, i.e. the fixed name this adapter falls back to (such as a
	 * channel's own "Ch 1" while getValue gives the user's name); empty when there is none.
	 */
	public final String getDescription() {
		return value == null ? "" : String.valueOf(value);
	}

	@Override
	public final Property<T> derive() {
		return new Relay<>(this);
	}

	@Override
	public void setValue(final T value, final Object sender) {
		source.setValue(value, sender);
	}

	@Override
	public final void writeValue(final T value, final Object sender) {
		source.writeValue(value, sender);
	}

	@Override
	public final void setValueFrom(final T value, final Object sender, final Property<T> origin) {
		source.setValueFrom(value, sender, origin);
	}

	@Override
	public final T getValue() {
		return constant ? resolveValue() : source.getValue();
	}

	@Override
	public final Choices getValueType() {
		return source.getValueType();
	}

	@Override
	public final ListItem[] getChannels() {
		return source.getChannels();
	}

	@Override
	public final void setSource(final Binding binding) {
		source.setSource(binding);
	}

	@Override
	public final void addListener(final DataListener<T> listener) {
		source.addListener(listener);
	}

	@Override
	public final void removeListener(final DataListener<T> listener) {
		source.removeListener(listener);
	}

	@Override
	public final void clearListeners() {
		source.clearListeners();
	}

	@Override
	public final void notifyListeners(final Object sender) {
		source.notifyListeners(sender);
	}

	@Override
	public final byte[] getBytes() {
		return source.getBytes();
	}

	@Override
	public final void setMessage(final Message message) {
		source.setMessage(message);
	}

	/**
	 * Relay that re-publishes the owner's resolved value. It subscribes to the owner only while it
	 * has at least one listener of its own.
	 */
	static final class Relay<T> extends DataAdapter<T> implements DataListener<T> {
		private final DelegatingAdapter<T> owner;

		private Relay(final DelegatingAdapter<T> delegate) {
			super(null);
			owner = delegate;
			// Seeds the stored value with the owner's resolved value at construction.
			dataChanged(null, this);
		}

		@Override
		public final void setValue(final T ugh, final Object sender) {
			// Only the relay's own refresh updates its stored value; outside writes go to the
			// owner.
			if (sender == this) {
				super.setValue(ugh, sender);
				return;
			}

			owner.setValue(ugh, sender);
		}

		@Override
		public final T getValue() {
			return owner.resolveValue();
		}

		@Override
		public final void addListener(final DataListener<T> listener) {
			// On the first listener, subscribe to the owner and refresh, so values that changed
			// while unsubscribed are picked up.
			if (listeners.isEmpty()) {
				owner.addListener(this);
				dataChanged(null, this);
			}

			super.addListener(listener);
		}

		@Override
		public final void clearListeners() {
			super.clearListeners();
			// Unsubscribes once the last listener is gone, so the owner holds no reference to an
			// unused relay.
			if (listeners.isEmpty())
				owner.removeListener(this);
		}

		@Override
		public final void removeListener(final DataListener<T> listener) {
			super.removeListener(listener);
			if (listeners.isEmpty())
				owner.removeListener(this);
		}

		@Override
		public final void dataChanged(final T value, final Object origin) {
			// The pushed value is ignored; the owner's resolved value is read instead, so the
			// default-value substitution applies.
			setValue(owner.resolveValue(), this);
		}
	}
}
