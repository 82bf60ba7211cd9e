package lorviDex.adapter;

import lorviDex.binding.Binding;
import lorviDex.choice.Choices;
import lorviDex.items.ListItem;
import lorviDex.message3.Message;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Unnamed property that keeps its value in {@link #value} and tells its listeners of every change.
 * It is not tied to the console: subclasses that mirror some other object (a parameter, an item
 * list) override setValue and the listener methods to follow it.
 *
 * @param <T> value type
 */
public class DataAdapter2<T> implements Property<T> {

	/** Access is guarded by synchronizing on this list. */
	protected final List<DataListener<T>> listeners = new ArrayList<>();

	protected T value;

	private Binding binding;

	public DataAdapter2(final T value) {
		this.value = value;
	}

	@Override
	public Binding getSource() {
		return binding;
	}

	@Override
	public void setSource(final Binding source) {
		this.binding = source;
	}

	/** Always null: the value is not stored under a name. */
	@Override
	public String getName() {
		return null;
	}

	@Override
	public T getValue() {
		return value;
	}

	@Override
	public void setValue(final T value, final Object origin) {
		// There is no equality check, so every set notifies, even when the value is unchanged.
		this.value = value;
		notifyListeners(origin);
	}

	@Override
	public void writeValue(final T value, final Object origin) {
		// Writing and setting from another property both end in setValue, so subclasses need
		// override only that one.
		setValue(value, origin);
	}

	@Override
	public void setValueFrom(final T value, final Object origin, final Property<T> origin_param) {
		setValue(value, origin);
	}

	/** Null: a free value has no console value type (as in data.DataAdapter). */
	@Override
	public Choices getValueType() {
		return null;
	}

	/** Null: a free value stands for no channels. */
	@Override
	public ListItem[] getChannels() {
		return null;
	}

	@Override
	public void addListener(final DataListener<T> listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	@Override
	public void removeListener(final DataListener<T> listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	@Override
	public void clearListeners() {
		synchronized (listeners) {
			listeners.clear();
		}
	}

	@Override
	public void notifyListeners(final Object origin) {
		synchronized (listeners) {
			// Listeners are called in the order they were added, while the list's lock is held.
			// The lock is reentrant, so a listener may add or remove listeners on the same thread.
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).dataChanged(value, origin);
			}
		}
	}

	/** Null: an unnamed value has no byte form. */
	@Override
	public byte[] getBytes() {
		return null;
	}

	/**
	 * Takes the value a message carries as the new value, with no origin.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setMessage(final Message message) {
		// The cast is not checked at run time. A message value of another type fails only where it
		// is used as T.
		setValue((T) message.value, null);
	}
}
