/*
 * Turns changes to an observable list into property notifications. attach and detach subscribe to
 * the list instead of a source property. Each insert, set or remove notifies the listeners with
 * this binding as the origin.
 */
package lorviDex.binding3;

import lorviDex.observe.ListListener;
import lorviDex.observe.ObservableList;

public final class ListBinding<T> extends AbstractBinding<T, T> implements ListListener<T> {
	private final ObservableList<T> list;

	public ListBinding(final lorviDex.observable.ObservableList list) {
		super(null);
		this.list = list;
	}

	/**
	 * The list changes are signalled only; no element is passed on, so the listeners receive null.
	 */
	@Override
	public final T getValue() {
		return null;
	}

	@Override
	public final void attach() {
		this.list.addListener(this);
	}

	@Override
	public final void detach() {
		this.list.removeListener(this);
	}

	@Override
	public final void onInserted(final T value, final ObservableList<T> list, final int position, final int id) {
		notifyListeners(this);
	}

	@Override
	public final void onSet(final T value, final T previous, final ObservableList<T> list, final int position, final int id) {
		notifyListeners(this);
	}

	@Override
	public final void onEvent(final Object object, final lorviDex.observable.ObservableList list, final int d) {}

	@Override
	public final void onRemoved(final T value, final ObservableList<T> list, final int position, final int id) {
		notifyListeners(this);
	}
}
