/*
 * Mirrors two observable lists as one, holding the first list's items followed by the second's,
 * and replays each insert, replace and remove from either source at the matching position.
 */
package lorviDex.observable;

import lorviDex.observe.ListListener;

public final class ConcatenatedList<T> extends ObservableList<T> implements ListListener<T> {
	public ConcatenatedList(ObservableList<T> first, ObservableList<T> second) {
		this.first = first;
		this.second = second;
		for(int i = 0; i < first.size(); i++) this.add(i, first.get(i));
		for(int i = 0; i < second.size(); i++) this.add(first.size() + i, second.get(i));
		first.addListener(this);
		second.addListener(this);
	}

	private final ObservableList<T> first, second;

	@Override public final void clear() {
		// The sources' onRemoved notifications empty this list; once the first is cleared its size
		// is 0, so the second's removal starts at offset 0.
		first.clear();
		second.clear();
	}

	@Override public final void onInserted(T item, lorviDex.observe.ObservableList<T> source, int position, int count) {
		int index = offsetOf(source) + position;
		for(int i = position; i < position + count; i++) {
			T element = source.get(i);
			this.add(index++, element);
		}
	}

	@Override public final void onSet(T oldValue, T item, lorviDex.observe.ObservableList<T> source, int position, int count) {
		int index = offsetOf(source);
		this.set(index + position, item);
	}

	@Override public final void onEvent(Object event, ObservableList source, int count) {}

	@Override public final void onRemoved(T oldItem, lorviDex.observe.ObservableList<T> source, int index, int count) {
		int offset = offsetOf(source);
		this.removeRange(offset + index, offset + index + count);
	}

	private int offsetOf(lorviDex.observe.ObservableList<T> source) {
		if(source == first) return 0;
		// Uses the first list's current size, which already includes any change it has just
		// reported.
		return this.first.size();
	}
}
