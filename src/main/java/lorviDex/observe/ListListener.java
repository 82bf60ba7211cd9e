/*
 * Callback for an observable list's insertions, removals and replacements, each given the element,
 * list, position and id, plus a generic event.
 */
package lorviDex.observe;

public interface ListListener<T> {
	public void onInserted(T value, ObservableList<T> list, int position, int id);

	public void onRemoved(T value, ObservableList<T> list, int position, int id);

	public void onSet(T value, T previous, ObservableList<T> list, int position, int id);

	public void onEvent(Object object, lorviDex.observable.ObservableList list, int event);
}
