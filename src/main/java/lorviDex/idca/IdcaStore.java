package lorviDex.idca;

import java.util.ArrayList;
import java.util.List;

import lorviDex.data.DataList;
import lorviDex.util.ByteStrings;

/**
 * The IDCAs of the app, in the order they were created; an IDCA's position is its index (the X of
 * its data tree path "idca.X"), so removing one moves every later one down. Listeners of the list
 * are told of each change.
 */
public final class IdcaStore extends DataList {

	/** The IDCAs; the same list as {@link #items}, which only ever holds IDCAs. */
	@SuppressWarnings("unchecked")
	public final List<Idca> entries = (List<Idca>) (List<?>) items;

	public List<Idca> getEntries() {
		return entries;
	}

	/** Adds a new IDCA without members at the end of the list. */
	public Idca create() {
		// The id is random. The IDCA's position in the list, not its id, gives its "idca.X" index.
		Idca idca = new Idca(ByteStrings.randomId());
		// The store is set before the listeners hear of the IDCA, so changes made from a listener
		// already report to this store.
		idca.store = this;
		entries.add(idca);
		listChanged();
		return idca;
	}

	public void remove(Idca idca) {
		if (entries.remove(idca)) {
			// Cleared so that later member changes of the removed IDCA are not reported to this
			// store.
			idca.store = null;
			listChanged();
		}
	}

	private void listChanged() {
		for (Listener listener : listenersCopy()) {
			listener.onListChanged();
		}
	}

	/** Tells the listeners that the members of the IDCA changed. */
	void itemChanged(Idca idca) {
		int index = entries.indexOf(idca);
		// An IDCA that is no longer in the list has no index to report, so nothing is sent.
		if (index < 0) {
			return;
		}
		for (Listener listener : listenersCopy()) {
			listener.onItemChanged(idca, index);
		}
	}

	private List<Listener> listenersCopy() {
		// Listeners are called on a copy taken under the lock, outside it, so they can add or
		// remove listeners while being told.
		synchronized (this) {
			return new ArrayList<>(listeners);
		}
	}
}
