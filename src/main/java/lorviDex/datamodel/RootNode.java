package lorviDex.datamodel;

import lorviDex.util3.MainThreadExecutor;
import lorviDex.control.Controllable;
import lorviDex.nodes.Node;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mix2.MixSelection;
import lorviDex.nodeinfo.NodeInfo;
import lorviDex.util.Functions;
import lorviDex.observe.Property;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class RootNode extends ContainerNode implements lorviDex.model.ModelRoot {

	private final List<Subscription> pendingAdds = new LinkedList<>();
	private final List<Subscription> deferredAdds = new LinkedList<>(); // subscriptions added while dispatching

	private int depth = 0;

	/** The channels sent to the channel these are the properties of (e.g. a group's members). */
	public final lorviDex.sendlist.ChannelList channels = new lorviDex.sendlist.ChannelList();

	private ConsoleBase<?> model;
	private MixSelection context;
	private final MainThreadExecutor executor;

	public RootNode(MainThreadExecutor executor) {
		this.executor = executor;
	}

	@Override
	public final void update(ConsoleBase<?> model, MixSelection context) {
		// Only the first call binds a model; later calls are ignored.
		if (this.model != null)
			return;

		this.model = model;
		this.context = context;

		super.update(model, context);
	}

	/**
	 * Takes a layout read from a file (entries such as "ch.0") as the entries below the root's
	 * description, so that {@link #getInfo()} finds them.
	 */
	public final void setInfo(NodeInfo info) {
		getProperty().addChildrenOf(info);
	}

	/**
	 * Takes the identity of a channel's properties: the root's description gets the node's id as
	 * key and its type.
	 */
	public final void add(Node node) {
		getProperty().key = node.id;
		getProperty().type = node.type;
	}

	/**
	 * Adds a processing section known by its mode control, as {@link #add(Node2, boolean)}; a
	 * section that is no node of the data model has nothing to show and is not added.
	 */
	public final void add(Controllable section, boolean render) {
		if (section instanceof Node2) {
			addChild((Node2) section, render);
		}
	}

	/** Adds a property group of the channel (such as its bus config), as {@link #addChild(Node2, boolean)}. */
	public final void addProperty(Node2 node, boolean render) {
		addChild(node, render);
	}

	/** Adds an entry of the channel (such as its bus config), as {@link #addChild(Node2, boolean)}. */
	public final void addEntry(Node2 node, boolean render) {
		addChild(node, render);
	}

	/** Attaches a node to the model in the given mode; STANDARD adds it without rendering. */
	public final void attach(Node2 node, lorviDex.mixer.AttachMode mode) {
		switch (mode) {
			case STANDARD:
			default:
				addChild(node, false);
		}
	}

	/**
	 * Adds a section with the given display flags on its description, as the channel's setters
	 * register their sections, without rendering.
	 */
	public final void add(Node2 node, int flags) {
		node.getProperty().flags = flags;
		addChild(node, false);
	}

	@Override
	public final Node2 getRoot() {
		return this;
	}

	@Override
	public final void setParent(ContainerNode parent) {
	}

	@Override
	public final void propagateAdd(Node2 node, boolean render) {
		// Nodes added before update are not updated now; they are caught by the root's later
		// update.
		if (model != null) {
			node.update(model, context);
		}

		executor.runOnMain(() -> {
			String nodePath = node.getName();

			boolean match = false;

			// One wildcard subscription activates the whole new subtree.
			for (Subscription sub : pendingAdds) {
				if (sub.isWildcard()) {
					match = true;

					node.visit((n, path) -> {
						n.activate();

						return true;
					});

					break;
				}
			}

			if (!match) {
				// every subscription below this node is activated
				for (Subscription sub : pendingAdds) {
					// Prefix test on raw strings, so "mix1" also matches a subscription on
					// "mix10".
					if (sub.path.startsWith(nodePath)) {
						// replace removes every occurrence of nodePath, not only the leading one.
						Node2 c = node.findChild(sub.path.replace(nodePath, ""));

						if (c != null) {
							c.activate();
						}
					}
				}
			}

			if (render)
				refreshNode(node, nodePath);
		});
	}

	@Override
	protected final void propagateRemove(Node2 node) {
		refreshNode(null, node.getName());
	}

	@Override
	protected final void refreshNode(Node2 node, String name) {
		executor.runOnMain(() -> {
			// depth counts nested dispatches; while above zero, listener changes are deferred so
			// pendingAdds is not modified mid-iteration.
			depth++;

			try {
				// dont dispatch if path is other than targeted

				for (Subscription sub : pendingAdds) {
					// Wildcards get every change; other subscriptions only those whose path starts
					// with the changed name.
					if (!sub.isWildcard() && !sub.path.startsWith(name))
						continue;

					// Subscriptions marked removed during dispatch still receive this call.
					sub.listener.onNodeChanged(node, name, this);
				}
			}
			finally {
				depth--;
			}

			// Deferred adds and removed subscriptions are processed only when the outermost
			// dispatch ends.
			if (depth == 0) {
				for (Subscription sub : deferredAdds)
					addListener(sub.listener, sub.path);

				deferredAdds.clear();

				// clean up removals

				Iterator<Subscription> iterator = pendingAdds.iterator();
				while (iterator.hasNext()) {
					Subscription next = iterator.next();

					if (next.removed)
						iterator.remove();
				}
			}
		});
	}

	@Override
	public final void addListener(NodeListener listener, String path) {
		executor.runOnMain(() -> {
			// Added during dispatch: queued and re-submitted after the dispatch.
			if (depth != 0)
				deferredAdds.add(new Subscription(listener, path));
			else {
				pendingAdds.add(new Subscription(listener, path));

				if (Subscription.WILDCARD.equals(path)) {
					visit((n, p) -> {
						n.activate();

						return true;
					});
				}
				else {
					Node2 node = findChild(path);

					if (node != null)
						node.activate();
				}
			}
		});
	}

	@Override
	public final void removeListener(NodeListener listener, String path) {
		executor.runOnMain(() -> {
			Iterator<Subscription> iterator = pendingAdds.iterator();
			while (iterator.hasNext()) {
				Subscription next = iterator.next();

				if (next.listener == listener && next.path.equals(path)) {
					// Marked first; actual removal waits for the end of dispatch when depth is not
					// zero.
					next.removed = true;

					if (depth == 0)
						iterator.remove();
				}
			}

			if (Subscription.WILDCARD.equals(path)) {
				visit((n, p) -> {
					n.deactivate();

					return true;
				});
			}
			else {
				Node2 node = findChild(path);

				if (node != null)
					node.deactivate();
			}
		});
	}

	@Override
	public final void visitWithPath(Functions.Func2<Boolean, Node2, String> visitor, String path) {
		// The root's own key is left out of paths, so top-level children start at the given
		// prefix.
		synchronized (this) {
			for (Node2 child : getChildren())
				child.visitWithPath(visitor, path);
		}
	}

	/**
	 * The values of the tree now, by path (the dot-joined keys, as {@link #visitWithPath} gives
	 * them), for every node that holds a value.
	 */
	public final java.util.Map<String, Object> snapshot() {
		java.util.Map<String, Object> values = new java.util.LinkedHashMap<>();
		visitWithPath((node, nodePath) -> {
			Property<?> adapter = node.getDefaultAdapter();
			if (adapter != null)
				values.put(nodePath, adapter.getValue());
			return true;
		}, "");
		return values;
	}

	/** A copy of the tree's values, taken now: the {@link #snapshot()} of the tree. */
	public final java.util.Map<String, Object> copy() {
		return snapshot();
	}

	/**
	 * The property stored under a key anywhere below the root (e.g. a section's switch), found
	 * depth first; null when no node of that key holds a property.
	 */
	/** The property under the key, as {@link #get(TypedKey)}. */
	public final <T> Property<T> param(TypedKey<T> key) {
		return get(key);
	}

	public final <T> Property<T> get(TypedKey<T> key) {
		return get(key.key);
	}

	/** As {@link #get(TypedKey)}, for the key given by its name (e.g. "proc"). */
	public final <T> Property<T> get(String key) {
		Property<?>[] found = new Property<?>[1];
		visitWithPath((node, path) -> {
			if (found[0] != null) {
				return false;
			}
			if (node != this && key.equals(node.getProperty().key) && node.getDefaultAdapter() != null) {
				found[0] = node.getDefaultAdapter();
				return false;
			}
			return true;
		}, "");
		@SuppressWarnings("unchecked")
		Property<T> result = (Property<T>) found[0];
		return result;
	}

	/** The child node of a key, as the type the caller expects, or null. */
	@SuppressWarnings("unchecked")
	public final <T> T find(String key) {
		return (T) getChild(key);
	}

	/** The child node of a key, or null; as {@link #find(String)}. */
	public final Node2 lookup(String key) {
		return getChild(key);
	}

	/** The child node of a typed key, or null; as {@link #lookup(String)} with the key's name. */
	public final Node2 lookup(TypedKey<?> key) {
		return getChild(key.key);
	}

	/** The group (container) child of a key, as the type the caller expects, or null. */
	@SuppressWarnings("unchecked")
	public final <T> T getContainer(String key) {
		return (T) getGroup(key);
	}

	/**
	 * The property of the node at a key or dotted path below the root (e.g. "ms" or
	 * "busCfg.flexiAux"), or null when there is no such node.
	 */
	public final <T> Property<T> getValue(String path) {
		Node2 node = findChild(path);
		return node == null ? null : node.getDefaultAdapter();
	}

	/** Posts one change of a path to a single listener, on the main thread. */
	public final void notifyListener(NodeListener listener, String path) {
		executor.runOnMain(() -> listener.onNodeChanged(null, path, this));
	}

	static final class Subscription {
		static final String WILDCARD = "*";

		final NodeListener listener;
		final String path;
		boolean removed = false;

		Subscription(NodeListener listener, String path) {
			this.listener = listener;
			this.path = path;
		}

		final boolean isWildcard() {
			return WILDCARD.equals(path);
		}
	}

	@Override
	public final void runLater(Runnable runnable) {
		executor.runOnMain(runnable);
	}

}
