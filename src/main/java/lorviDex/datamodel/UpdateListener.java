package lorviDex.datamodel;

/**
 * A node listener that handles every change under its path the same way, through
 * {@link #onUpdate}: the changed node (null when it was removed, or for a first update made by
 * hand), the name of the value and the value.
 */
public interface UpdateListener extends NodeListener {

	void onUpdate(Node2 node, String key, Object value);

	@Override
	default void onNodeChanged(Node2 node, String name, Object value) {
		// The change's name arrives as key, and removals reach onUpdate with a null node.
		onUpdate(node, name, value);
	}
}
