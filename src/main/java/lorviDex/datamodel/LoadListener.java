package lorviDex.datamodel;

/**
 * Told when a value has been loaded for a node: the node (null when the value did not come from
 * the data model), the name or path of the value and the object that loaded it.
 */
public interface LoadListener {

	void onLoadFinished(Node2 node, String name, Object source);
}
