package lorviDex.sync;

import lorviDex.datamodel.NodeListener;
import lorviDex.datamodel.ParamAccess;

/**
 * One listener kept in step with the nodes under a path of a data model tree (e.g. an effect
 * module of the rack an insert uses): {@link #connect(ParamAccess)} subscribes it with the tree,
 * {@link #disconnect()} takes the subscription off again. A connection holds at most one
 * subscription at a time.
 */
public final class Connection {
	private final String path;
	private final NodeListener listener;
	/** The tree the listener is subscribed with; null while disconnected. */
	private ParamAccess tree;

	public Connection(String path, NodeListener listener) {
		this.path = path;
		this.listener = listener;
	}

	/** Subscribes the listener with the tree; an earlier subscription is dropped first. */
	public void connect(ParamAccess tree) {
		// Dropping first means a second connect never leaves the listener subscribed with two
		// trees.
		disconnect();
		this.tree = tree;
		tree.addListener(listener, path);
	}

	public void disconnect() {
		// Without a subscription this does nothing, so disconnect can be called twice.
		if (tree == null) return;
		tree.removeListener(listener, path);
		tree = null;
	}
}
