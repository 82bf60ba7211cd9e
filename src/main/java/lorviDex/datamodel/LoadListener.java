package lorviDex.datamodel;

/**
 * Told when a value has been loaded for a node: the node (null when the value did not come from
 * the data model), the name or path of the value and the object that loaded it. As a
 * {@link NodeListener} of a sink, every change of a node under the followed path counts as such a
 * load.
 */
public interface LoadListener extends NodeListener {

	/**
	 * Implementers only write this; onNodeChanged routes changes to it.
	 */
	void onLoadFinished(Node2 node, String name, Object source);

	/** A change of a node under the followed path is handed on as a finished load. */
	@Override
	default void onNodeChanged(Node2 node, String name, Object value) {
		// The changed value is passed on as the load's source argument.
		onLoadFinished(node, name, value);
	}
}
