/*
 * Holds the elements of a source list that pass a filter, and follows the source's changes only
 * while this list has listeners of its own. DependencyListener lets changes to properties outside
 * the list force a full refilter.
 */
package lorviDex.observable;

import lorviDex.util.Functions;
import lorviDex.observe.DataListener;
import lorviDex.observe.ListListener;
import lorviDex.observe.Property;

public class FilteredList<T> extends ObservableList<T> implements ListListener<T> {
	public interface Filter<T> {
		boolean matches(T e);
	}

	public FilteredList(ObservableList<T> source, Filter<T> filter) {
		this.source = source;
		predicate = filter;
		refilter();
	}

	private final ObservableList<T> source;
	private final Filter<T> predicate;

	public static final class DependencyListener<T, K> implements DataListener<T> {
		/**
		 * Looks up one property per key and refilters the owner whenever any of them changes; keys
		 * added to the list later are not watched.
		 */
		public DependencyListener(FilteredList<?> filter, ObservableList<K> keys, Functions.Function2<Property<T>, K> lookup) {
			this.owner = filter;
			for(K key : keys) {
				Property<T> p = lookup.get(key);
				p.addListener(this);
			}
		}

		private final FilteredList<?> owner;

		@Override public final void dataChanged(T newValue, Object setter) {
			owner.refilter();
		}
	}

	public final void refilter() {
		this.clear();
		for(T element : source)
			if(predicate.matches(element))
				this.add(element);
	}

	@Override public final void addListener(ListListener<T> listener) {
		// While nobody listened the source was not followed, so the contents are rebuilt before
		// the first listener joins, and that listener sees none of those events.
		if(listeners.isEmpty()) refilter();
		super.addListener(listener);
		if(listeners.size() == 1)
			source.addListener(this);
	}

	@Override public final void removeListener(ListListener<T> listener) {
		super.removeListener(listener);
		if(listeners.isEmpty())
			source.removeListener(this);
	}

	@Override public final void onInserted(T item, lorviDex.observe.ObservableList<T> source, int index, int count) {
		if(count > 1 || item == null) {
			refilter();
		} else if(predicate.matches(item)) {
			// A single matching insert is appended at the end, not at the source's position.
			this.add(item);
		}
	}

	@Override public final void onSet(T oldValue, T newValue, lorviDex.observe.ObservableList<T> source, int index, int count) {
		if(predicate.matches(newValue)) {
			// The new value takes the place of the first element equal to the old one, or is
			// appended if none is here.
			int loc = indexOf(oldValue);
			if(loc != -1) {
				this.set(loc, newValue);
			} else this.add(newValue);
		} else if(this.contains(oldValue)) this.remove(oldValue);
	}

	@Override public final void onEvent(Object event, ObservableList source, int count) {}

	/**
	 * A single removal drops the first equal element here, whatever its index in the source.
	 */
	@Override public final void onRemoved(T oldItem, lorviDex.observe.ObservableList<T> source, int index, int count) {
		// This relies on the item sent by the source; bulk removals send null, so the list is
		// rebuilt from the source.
		if(count > 1 || oldItem == null) refilter();
		else remove(oldItem);
	}
}
