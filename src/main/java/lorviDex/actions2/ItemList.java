/*
 * An ArrayList of actions that acts as one parameter by passing each call on to its items. Reads
 * look at enabled, active items. Writes go to every enabled item. apply stops at the first enabled
 * item that returns true. Adds, inserts, replacements and removals are reported to the optional
 * ItemListener after the list has changed, and a replaced or removed item is stopped through
 * enqueueStop and loses its listeners. Every element is cast to Parameter2, so any other element
 * type fails with a ClassCastException.
 */
package lorviDex.actions2;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemList<T> extends ArrayList<T> implements lorviDex.layer.Observable, lorviDex.group.ParameterGroup, lorviDex.module.ActionItems {

	/**
	 * May be null, in which case list changes are not reported.
	 */
	public ItemListener listener;

	public final lorviDex.layer.Parameter2 first() {
		// Null on an empty list; returns the first item whether or not it is enabled.
		return size() > 0 ? (lorviDex.layer.Parameter2) get(0) : null;
	}

	@Override
	public final float getNormalized() {
		lorviDex.layer.Parameter2 parameter;
		final int size = size();
		// Only the first item that is both enabled and active counts, so later items are ignored;
		// 0 when none qualifies, including on an empty list.
		for (int i = 0; i < size; i++) {
			if ((parameter = (lorviDex.layer.Parameter2) get(i)).isEnabled() && parameter.isActive()) {
				return parameter.getNormalized();
			}
		}
		return 0.0f;
	}

	@Override
	public final float getValue() {
		lorviDex.layer.Parameter2 parameter;
		final int size = size();
		// Uses the same item choice as getNormalized.
		for (int i = 0; i < size; i++) {
			if ((parameter = (lorviDex.layer.Parameter2) get(i)).isEnabled() && parameter.isActive()) {
				return parameter.getValue();
			}
		}
		return 0.0f;
	}

	@Override
	public final boolean isOn() {
		lorviDex.layer.Parameter2 parameter;
		// True only if there is at least one enabled, active item and all such items are on; e.g.
		// one on and one off gives false, and no qualifying item gives false as well.
		boolean found = false;
		final int size = size();
		for (int i = 0; i < size; i++) {
			if ((parameter = (lorviDex.layer.Parameter2) get(i)).isEnabled() && parameter.isActive()) {
				found = true;
				if (!parameter.isOn()) {
					return false;
				}
			}
		}
		return found;
	}

	@Override
	public final void toggle(Object source) {
		lorviDex.layer.Parameter2 parameter;
		int size = size();
		for (int i = 0; i < size; i++) {
			// Each enabled item is toggled with this list as the source, not with the caller's
			// source.
			if ((parameter = (lorviDex.layer.Parameter2) get(i)).isEnabled()) {
				parameter.toggle(this);
			}
		}
	}

	@Override
	public final void step(int stepCount) {
		lorviDex.layer.Parameter2 parameter;
		int size = size();
		for (int i = 0; i < size; i++) {
			if ((parameter = (lorviDex.layer.Parameter2) get(i)).isEnabled()) {
				parameter.step(stepCount);
			}
		}
	}

	@Override
	public final boolean apply(boolean on, Object source) {
		lorviDex.layer.Parameter2 parameter;
		int size = size();
		for (int i = 0; i < size; i++) {
			// Short-circuits: items after the first enabled one whose apply returns true are not
			// applied at all.
			if ((parameter = (lorviDex.layer.Parameter2) get(i)).isEnabled() && parameter.apply(on, source)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void setNormalized(float value, Object source) {
		lorviDex.layer.Parameter2 parameter;
		int size = size();
		for (int i = 0; i < size; i++) {
			// Unlike toggle, the caller's source is passed on unchanged, here and in setValue.
			if ((parameter = (lorviDex.layer.Parameter2) get(i)).isEnabled()) {
				parameter.setNormalized(value, source);
			}
		}
	}

	@Override
	public final void setValue(float value, Object source) {
		lorviDex.layer.Parameter2 parameter;
		int size = size();
		for (int i = 0; i < size; i++) {
			if ((parameter = (lorviDex.layer.Parameter2) get(i)).isEnabled()) {
				parameter.setValue(value, source);
			}
		}
	}

	/**
	 * Unlike getSelected, this ignores whether the item is active.
	 */
	public final lorviDex.layer.Parameter2 firstEnabled() {
		lorviDex.layer.Parameter2 parameter;
		int size = size();
		for (int i = 0; i < size; i++) {
			if ((parameter = (lorviDex.layer.Parameter2) get(i)).isEnabled()) {
				return parameter;
			}
		}
		return null;
	}

	/**
	 * The item whose value the list shows: the first enabled and active one, or null.
	 */
	public final lorviDex.layer.Parameter2 getSelected() {
		lorviDex.layer.Parameter2 parameter;
		final int size = size();
		for (int i = 0; i < size; i++) {
			if ((parameter = (lorviDex.layer.Parameter2) get(i)).isEnabled() && parameter.isActive()) {
				return parameter;
			}
		}
		return null;
	}

	/**
	 * Find the item with the given uuid, return null if not found.
	 */
	public final lorviDex.layer.Parameter2 find(String uuid) {
		lorviDex.layer.Parameter2 parameter;
		final int size = size();
		for (int i = 0; i < size; i++) {
			// Linear scan where the first match wins; each item must return a non-null uuid, or
			// the call throws.
			if ((parameter = (lorviDex.layer.Parameter2) get(i)).getUuid().equals(uuid)) {
				return parameter;
			}
		}
		return null;
	}

	/**
	 * Find (the first) item with the given key, return null if not found.
	 */
	public final lorviDex.layer.Parameter2 findByKey(String key) {
		lorviDex.layer.Parameter2 parameter;
		Iterator it = iterator();
		while (it.hasNext()) {
			if ((parameter = (lorviDex.layer.Parameter2) it.next()).getKey().equals(key)) {
				return parameter;
			}
		}
		return null;
	}

	@Override
	public final void replaceByKey(String key, lorviDex.layer.Parameter2 parameter) {
		lorviDex.layer.Parameter2 p;
		// Only the first item with the key is replaced, at the same index; when no key matches
		// nothing is added, unlike put.
		for (int i = 0; i < size(); i++) {
			if ((p = (lorviDex.layer.Parameter2) get(i)).getKey().equals(key)) {
				p.enqueueStop();
				p.clearListeners();
				set(i, (T) parameter);
				if (listener != null) {
					listener.onItemRemoved(p);
					listener.onItemAdded(parameter);
				}
				return;
			}
		}
	}

	/**
	 * The action takes the place of the item with the uuid, which is stopped and detached as in
	 * replaceByKey; without such an item it is added.
	 */
	@Override
	public final void put(String uuid, lorviDex.layer.Parameter2 parameter) {
		lorviDex.layer.Parameter2 p;
		for (int i = 0; i < size(); i++) {
			if ((p = (lorviDex.layer.Parameter2) get(i)).getUuid().equals(uuid)) {
				// Putting the item already stored under the uuid does nothing, so that item is not
				// stopped or stripped of its listeners.
				if (p == parameter) {
					return;
				}
				p.enqueueStop();
				p.clearListeners();
				set(i, (T) parameter);
				if (listener != null) {
					listener.onItemRemoved(p);
					listener.onItemAdded(parameter);
				}
				return;
			}
		}
		addItem(parameter);
	}

	public final boolean addItem(lorviDex.layer.Parameter2 parameter) {
		// Calls super.add because add(T) is overridden to call this method; calling add here would
		// recurse. ArrayList.add always returns true.
		@SuppressWarnings("unchecked") boolean result = super.add((T) parameter);
		if (listener != null) {
			listener.onItemAdded(parameter);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private void insertItem(int position, lorviDex.layer.Parameter2 parameter) {
		// Calls super.add for the same reason as addItem; an index out of range throws before the
		// listener is told.
		super.add(position, (T) parameter);
		if (listener != null) {
			listener.onItemAdded(parameter);
		}
	}

	/**
	 * Starts every item, enabled or not, and gathers each enqueueStart result into one Promise.
	 */
	public final lorviDex.util3.Promise<Void> collectResults() {
		final lorviDex.util3.Promise<Void> promise = new lorviDex.util3.Promise<>();
		int size = size();
		for (int i = 0; i < size; i++) {
			promise.add(((lorviDex.layer.Parameter2) get(i)).enqueueStart());
		}
		return promise;
	}

	/**
	 * Stops every item but keeps it in the list with its listeners, unlike removeItem.
	 */
	public final void invalidateAll() {
		int size = size();
		for (int i = 0; i < size; i++) {
			((lorviDex.layer.Parameter2) get(i)).enqueueStop();
		}
	}

	/**
	 * Has the same effect as ActionSet.Targets.increment: each item's own reset moves it on.
	 */
	@Override
	public final void reset() {
		for (Iterator it = iterator(); it.hasNext();) {
			lorviDex.layer.Parameter2 parameter = (lorviDex.layer.Parameter2) it.next();
			parameter.reset();
		}
	}

	public final void updateAll() {
		for (Iterator it = iterator(); it.hasNext();) {
			lorviDex.layer.Parameter2 parameter = (lorviDex.layer.Parameter2) it.next();
			parameter.resetUuid();
		}
	}

	/**
	 * The removal result is ignored, so the listener is told and the item is stopped and detached
	 * even if the item was not in the list.
	 */
	public final void removeItem(lorviDex.layer.Parameter2 parameter) {
		remove(parameter);
		if (listener != null) {
			listener.onItemRemoved(parameter);
		}

		parameter.enqueueStop();
		parameter.clearListeners();
	}

	public final void loadActions(lorviDex.devson.DevsonObject group, lorviDex.layers.LayerRegistry manager) {
		// Existing items are kept, and loaded ones are appended in stored order. Each new item
		// gets its stored group through onItemAdded before addItem reports it.
		for (lorviDex.devson.DevsonObject actionData : group.getGroups("actions")) {
			lorviDex.layer.Parameter2 parameter = manager.createItem(actionData.getString("key", null));
			// A layer the factory cannot create is skipped; later actions in the group still load.
			if (parameter == null) {
				continue;
			}
			parameter.onItemAdded(actionData);
			addItem(parameter);
		}
	}

	@Override
	public final void addListener(lorviDex.layer.ParameterListener l) {
		// Only items present now get the listener; items added later do not.
		int size = size();
		for (int i = 0; i < size; i++) {
			((lorviDex.layer.Parameter2) get(i)).addListener(l);
		}
	}

	@Override
	public final void removeListener(lorviDex.layer.ParameterListener l) {
		int size = size();
		for (int i = 0; i < size; i++) {
			((lorviDex.layer.Parameter2) get(i)).removeListener(l);
		}
	}

	public final void moveUp(lorviDex.layer.Parameter2 parameter) {
		int oldPosition = indexOf(parameter);
		// A missing item (-1) or the item at index 0 leaves the list as it is; e.g. an item at
		// index 2 ends at index 1.
		if (oldPosition <= 0) {
			return;
		}
		// The moved item keeps its listeners; the listener sees a remove then an add. With a
		// listener the item is stopped here, as the listener starts it again when it is added back.
		remove(parameter);
		if (listener != null) {
			listener.onItemRemoved(parameter);
			parameter.enqueueStop();
		}
		insertItem(oldPosition - 1, parameter);
	}

	public final void moveDown(lorviDex.layer.Parameter2 parameter) {
		int oldPosition = indexOf(parameter);
		if (oldPosition < 0) {
			return;
		}
		// An item that is already last stays put. Otherwise the list is one shorter after remove,
		// so oldPosition + 1 is at most its size; e.g. in a list of 3, index 1 is reinserted at 2,
		// the end.
		if (oldPosition + 1 == size()) {
			return;
		}
		remove(parameter);
		if (listener != null) {
			listener.onItemRemoved(parameter);
			parameter.enqueueStop();
		}
		insertItem(oldPosition + 1, parameter);
	}

	@Override
	public final void add(int index, T element) {
		insertItem(index, (lorviDex.layer.Parameter2) element);
	}

	@Override
	public final boolean add(T element) {
		return addItem((lorviDex.layer.Parameter2) element);
	}

}
