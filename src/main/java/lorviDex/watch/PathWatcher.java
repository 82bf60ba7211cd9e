package lorviDex.watch;

import lorviDex.datamodel.NodeListener;
import lorviDex.datamodel.ParamAccess;

/**
 * Hands the changes of the nodes under one path to a listener while it is attached to a node of
 * the data model; the node passes the subscription up to its root, which keeps the listeners.
 */
public final class PathWatcher {
	/** The full path followed, from the root. */
	private final String path;
	private final NodeListener listener;
	private ParamAccess node;

	public PathWatcher(String path, NodeListener listener) {
		this.path = path;
		this.listener = listener;
	}

	/**
	 * Starts following the path through the given node; a watcher attached before follows only
	 * the new node.
	 */
	public void attach(ParamAccess node) {
		// Detaching first keeps the listener on at most one node. Attaching to the same node again
		// removes it and adds it back.
		detach();
		this.node = node;
		node.addListener(listener, path);
	}

	/**
	 * Stops following; does nothing when not attached.
	 */
	public void detach() {
		if (node != null) {
			node.removeListener(listener, path);
			// Cleared, so a second detach() does not remove the listener again.
			node = null;
		}
	}
}
