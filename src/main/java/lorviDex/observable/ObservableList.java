/*
 * An ArrayList that reports its changes to ListListeners in the order they registered.
 * Single-element calls pass the element, bulk calls pass null with a count, and remove(int) and
 * removeRange first send onEvent as a notice before the list changes.
 */
package lorviDex.observable;

import lorviDex.observe.ListListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ObservableList<T> extends ArrayList<T> implements lorviDex.observe.ObservableList<T> {
	protected final List<ListListener<T>> listeners = new ArrayList<>();

	public ObservableList() {}
	public ObservableList(int capacity) {
		super(capacity);
	}

	@Override public boolean add(T item) {
		super.add(item);
		// The index is the new last slot, e.g. adding to a list of 3 reports index 3.
		notifyInserted(item, size() - 1, 1);
		return true;
	}

	@Override public void add(int index, T el) {
		super.add(index, el);
		notifyInserted(el, index, 1);
	}

	@Override public boolean addAll(Collection<? extends T> c) {
		int i = size();
		if(!super.addAll(c)) return false;
		else {
			int added = size() - i;
			// One added element is passed as the item; more are reported as null with the count,
			// e.g. adding 4 to a list of 2 sends (null, 2, 4).
			if(added == 1)
				notifyInserted(this.get(i), i, 1);
			else notifyInserted(null, i, added);
		}
		return true;
	}

	@Override public boolean addAll(int index, Collection<? extends T> c) {
		if(super.addAll(index, c)) {
			// Always reports null with the collection's size, even for a single element.
			notifyInserted(null, index, c.size());
			return true;
		}
		return false;
	}

	@Override public void clear() {
		int size = size();
		super.clear();
		// Clearing an empty list sends nothing, and clear sends no onEvent first.
		if(size != 0)
			notifyRemoved(null, 0, size);
	}

	@Override public T remove(int i) {
		// Listeners get the element before it leaves, and again with its old index after.
		notifyRemoving(get(i), 1);
		T t = super.remove(i);
		notifyRemoved(t, i, 1);
		return t;
	}

	@Override public boolean remove(Object o) {
		int loc = indexOf(o);
		if(loc >= 0) {
			remove(loc);
			return true;
		}
		return false;
	}

	@Override public T set(int index, T el) {
		T val = super.set(index, el);
		notifyReplaced(val, el, index, 1);
		return val;
	}

	@Override protected void removeRange(int fromIndex, int toIndex) {
		notifyRemoving(null, toIndex - fromIndex);
		super.removeRange(fromIndex, toIndex);
		notifyRemoved(null, fromIndex, toIndex - fromIndex);
	}

	private void notifyInserted(T item, int index, int count) {
		// Listeners run while this thread holds the lock; one that adds or removes a listener
		// during the call changes the list being iterated, and ArrayList answers with
		// ConcurrentModificationException.
		synchronized(listeners) {
			for(ListListener<T> listener : listeners)
				listener.onInserted(item, this, index, count);
		}
	}

	protected final void notifyReplaced(T oldItem, T newItem, int index, int count) {
		synchronized(listeners) {
			for(ListListener<T> listener : listeners)
				listener.onSet(oldItem, newItem, this, index, count);
		}
	}

	private void notifyRemoving(T el, int count) {
		synchronized(listeners) {
			for(ListListener<T> listener : listeners)
				listener.onEvent(el, this, count);
		}
	}

	private void notifyRemoved(T item, int index, int count) {
		synchronized(listeners) {
			for(ListListener<T> listener : listeners)
				listener.onRemoved(item, this, index, count);
		}
	}

	@Override public void addListener(ListListener<T> listener) {
		synchronized(listeners) {
			listeners.add(listener);
		}
		listeners.size();
	}

	@Override public void removeListener(ListListener<T> listener) {
		synchronized(listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Stops telling the given listener of changes while the list is refilled in one go, e.g. a
	 * snapshot list rebuilt from a console reply; {@link #endChange} tells it of changes again.
	 */
	public void beginChange(ListListener<T> listener) {
		removeListener(listener);
	}

	/** Tells the listener held back by {@link #beginChange} of later changes again. */
	public void endChange(ListListener<T> listener) {
		addListener(listener);
	}
}
