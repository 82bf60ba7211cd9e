package lorviDex.data;

import lorviDex.datamodel.Node2;

/**
 * Something that shows data it has asked for, e.g. a tile waiting on a request for a path of the
 * data model: it is told whenever the data arrives or changes, and reads what it needs anew.
 */
public interface DataHost {

	/**
	 * The requested data changed.
	 *
	 * @param source the node that changed, or null when the host is to refresh without a change
	 * @param key    the key of the changed value in that node, or null
	 * @param value  the new value, or null
	 */
	void refreshFromData(Node2 source, String key, Object value);
}
