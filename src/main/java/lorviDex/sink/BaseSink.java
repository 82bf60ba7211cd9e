package lorviDex.sink;

import lorviDex.datamodel.DataEvent;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.NodeListener;
import lorviDex.datamodel.ContainerNode;
import lorviDex.tasks.Task;

/**
 * Follows the nodes under one path of a channel's data model and hands their changes to a
 * listener. The sink listens while it is open; binding it to a model opens it and releasing it
 * closes it.
 */
public class BaseSink implements Task, NodeListener {

	/** The path followed. */
	protected final String name;
	private final NodeListener listener;
	private ContainerNode root;
	private boolean subscribed;

	public BaseSink(String name, NodeListener listener) {
		this.name = name;
		this.listener = listener;
	}

	@Override
	public void bind(ContainerNode root) {
		// Drops the listener on any model bound before, so a rebind never leaves the old model
		// calling this sink.
		release();
		this.root = root;
		open(null);
	}

	@Override
	public void release() {
		// Must run before root is cleared, since removing the listener needs the model it was
		// added to.
		close();
		root = null;
	}

	/**
	 * Starts listening to the bound model.
	 *
	 * @param event the event that opened the sink, or null when it is opened by binding
	 */
	public void open(DataEvent event) {
		// Without a bound model this does nothing; the subscribed flag keeps a second open from
		// adding the listener twice.
		if (root != null && !subscribed) {
			root.addListener(this, name);
			subscribed = true;
		}
	}

	/**
	 * Stops listening to the bound model.
	 */
	public void close() {
		if (root != null && subscribed) {
			root.removeListener(this, name);
			subscribed = false;
		}
	}

	/**
	 * Final so that subclasses change what is handed on by overriding publish.
	 */
	@Override
	public final void onNodeChanged(Node2 node, String key, Object value) {
		publish(node, key, value);
	}

	/**
	 * Hands a change of a node (null when removed) under the followed path to the listener.
	 */
	public void publish(Node2 node, String key, Object value) {
		listener.onNodeChanged(node, key, value);
	}
}
