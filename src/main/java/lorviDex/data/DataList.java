package lorviDex.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items the console keeps (for example its IDCAs), with the listeners that follow it.
 * Listeners are added and removed while synchronized on the list.
 */
public class DataList {

	/** The items in list order; a node mirrors the item at position i under the key "i". */
	public final List<DataItem> items = new ArrayList<>();

	/** Those following the list; access them while synchronized on this list. */
	public final List<Listener> listeners = new ArrayList<>();

	/**
	 * Told when the list changes as a whole or when one item is replaced.
	 */
	public interface Listener {

		/** Items were added, removed or reordered. */
		void onListChanged();

		/** The item at the index was replaced by the given one. */
		void onItemChanged(DataItem item, int index);
	}
}
