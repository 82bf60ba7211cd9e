/*
 * Adapts a source Property of type S into a Property of type D: reads and writes pass through
 * fromSource and toSource, while name, type, channels, bytes and message calls go straight to the
 * source. It listens to the source only while it has listeners of its own. The first addListener
 * calls attach, and removing the last listener or clearing calls detach. Source changes reach
 * dataChanged, which rereads getValue and passes it to every listener with the original origin.
 */
package lorviDex.binding3;

import lorviDex.binding.Binding;
import lorviDex.items.ListItem;
import lorviDex.message3.Message;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBinding<D, S> implements Property<D>, DataListener<S> {
	protected final List<DataListener<D>> listeners = new ArrayList<DataListener<D>>();
	public Property<S> source;

	public AbstractBinding(final Property<S> source) {
		this.source = source;
	}

	@Override
	public Binding getSource() {
		return source.getSource();
	}

	@Override
	public final void setSource(final Binding source) {
		this.source.setSource(source);
	}

	@Override
	public String getName() {
		return source.getName();
	}

	@Override
	public Choices getValueType() {
		return source.getValueType();
	}

	@Override
	public final ListItem[] getChannels() {
		return source.getChannels();
	}

	@Override
	public void writeValue(final D value, final Object origin) {
		this.source.writeValue(toSource(value), origin);
	}

	@Override
	public void setValue(final D value, final Object origin) {
		this.source.setValue(toSource(value), origin);
	}

	@Override
	public void setValueFrom(final D value, final Object origin, final Property<D> origin_param) {}

	@Override
	public D getValue() {
		return fromSource(this.source.getValue());
	}

	@Override
	public void addListener(final DataListener<D> listener) {
		if (listener == null) {
			throw new RuntimeException("Null listener not allowed");
		}
		// The emptiness check, attach and add share one lock, so two threads adding the first
		// listener at once cannot both call attach.
		synchronized (this.listeners) {
			if (this.listeners.isEmpty()) {
				attach();
			}
			this.listeners.add(listener);
		}
	}

	@Override
	public void removeListener(final DataListener<D> listener) {
		final boolean empty;
		synchronized (this.listeners) {
			this.listeners.remove(listener);
			empty = this.listeners.isEmpty();
		}
		// detach runs after the lock is released, keyed on whether the list was empty just after
		// this removal.
		if (empty) {
			detach();
		}
	}

	@Override
	public void clearListeners() {
		synchronized (this.listeners) {
			this.listeners.clear();
		}
		detach();
	}

	public final int listenerCount() {
		return this.listeners.size();
	}

	@Override
	public void notifyListeners(final Object origin) {
		// The value is read once, outside the lock, so every listener in this round gets the same
		// value.
		final D value = getValue();
		synchronized (listeners) {
			for (int i = 0; i < this.listeners.size(); i++) {
				this.listeners.get(i).dataChanged(value, origin);
			}
		}
	}

	@Override
	public final byte[] getBytes() {
		return this.source.getBytes();
	}

	@Override
	public final void setMessage(final Message message) {
		this.source.setMessage(message);
	}

	/**
	 * The incoming value is ignored and getValue is read again, so callers may pass null here, as
	 * DependentBinding does.
	 */
	@Override
	public void dataChanged(final S newValue, final Object origin) {
		notifyListeners(origin);
	}

	/**
	 * Subclasses override attach and detach to listen to something other than, or in addition to,
	 * the source.
	 */
	public void attach() {
		this.source.addListener(this);
	}

	public void detach() {
		this.source.removeListener(this);
	}

	protected S toSource(final D newValue) {
		return null;
	};

	protected D fromSource(final S sourceValue) {
		return null;
	};
}
