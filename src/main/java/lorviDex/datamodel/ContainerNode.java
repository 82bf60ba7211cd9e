package lorviDex.datamodel;

import lorviDex.choice.Choices;
import lorviDex.data.DataEntry;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mix2.MixSelection;
import lorviDex.params.GroupParam;
import lorviDex.params.Param;
import lorviDex.observe.Property;
import lorviDex.util.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Every element has a single parent, except the root.
 */
public class ContainerNode extends ParamAccess implements ParentNode {

	/**
	 * Children in insertion order; addChild keeps keys unique by replacing a same-key child. Reads and
	 * writes mostly lock on this node.
	 */
	public final List<Node2> children = new ArrayList<>();
	/** The node the container stands for (e.g. the effect a rack reference points at); null for a plain container. */
	public Node2 inner;

	private static final String TYPE_NAME = "DataModelNode";

	/**
	 * The link section of a channel whose stereo partner carries the pair's link (the second
	 * channel of a pair): a node with no switch that names no pair.
	 */
	public static final lorviDex.channel6.BypassRoute EMPTY = new lorviDex.channel6.BypassRoute() {
		@Override
		public lorviDex.util.Pair<lorviDex.channel5.Channel, lorviDex.channel5.Channel> getRoutes() {
			return null;
		}
	};

	/**
	 * The node's own Param is a GroupParam, so child properties can be attached under it.
	 */
	public ContainerNode() {
		super(new GroupParam());
	}

	public ContainerNode(String key) {
		this();

		// The key is set after construction, so callers can also rename later via
		// getProperty().key.
		getProperty().key = key;
	}

	/**
	 * The layout settings of this node, to be made in a row of calls and ended with
	 * {@link lorviDex.layout.LayoutProps#commit()}, which writes them into the node's Param.
	 */
	public final lorviDex.layout.LayoutProps layout() {
		return new lorviDex.layout.LayoutProps(getProperty());
	}

	/**
	 * A new entry for this node; set its name and attach it to give the node its key before the
	 * node is added to a parent.
	 */
	public final lorviDex.datanode.NodeEntry createEntry() {
		return new lorviDex.datanode.NodeEntry(getProperty());
	}

	/**
	 * Adds the property under the name (see {@link #addNamedProperty(String, Property)}) and returns its
	 * entry, so the caller can attach and lay it out.
	 */
	public final lorviDex.datanode.NodeEntry addEntry(String name, Property<?> adapter) {
		return new lorviDex.datanode.NodeEntry(name, addNamedProperty(name, adapter));
	}

	@Override
	public void update(ConsoleBase<?> model, MixSelection context) {
		synchronized (this) {
			for (Node2 child : children)
				child.update(model, context);
		}
	}

	@Override
	public final List<Property<?>> getAdapters() {
		// Synchronized like update, so a concurrent addChild cannot change the children during this loop.
		List<Property<?>> adapters = new ArrayList<>();

		synchronized (this) {
			for (Node2 child : children)
				adapters.addAll(child.getAdapters());
		}

		return adapters;
	}

	@Override
	public List<Node2> getChildren() {
		return children;
	}

	/** The children, as {@link #getChildren()}. */
	public final List<Node2> children() {
		return getChildren();
	}

	/** The child at the given position, in insertion order. */
	public final Node2 childAt(int index) {
		synchronized (this) {
			return children.get(index);
		}
	}

	private List<Node2> getDetector() {
		return children;
	}

	private Map<String, Node2> getDownRelease() {
		// Later children with a duplicate key overwrite earlier ones; addChild normally keeps keys
		// unique.
		Map<String, Node2> byKey = new HashMap<>(children.size());

		for (Node2 child : children)
			byKey.put(child.getKey(), child);

		return byKey;
	}

	/** Shows or hides the child node (its entry's visibility). */
	public final void setHidden(Node2 node, boolean hidden) {
		if (node instanceof ParamAccess) {
			((ParamAccess) node).getProperty().setVisible(!hidden);
		}
	}

	/** Shows or hides the child node with the key; nothing happens when there is none. */
	public final void setHiddenByKey(String key, boolean hidden) {
		setHidden(getChild(key), hidden);
	}

	@Override
	public ContainerNode getGroup(String name) {
		Node2 child = getChild(name);

		return child instanceof ContainerNode ? (ContainerNode) child : null;
	}

	@Override
	public ContainerNode getOrCreateGroup(String name) {
		ContainerNode group = getGroup(name);

		// The new group is neither keyed nor added to this node; callers must add it themselves.
		return group == null ? new ContainerNode() : group;
	}

	@Override
	public Node2 getChild(String key) {
		// Returns the first child whose Param key equals the argument; a null child key throws
		// here.
		synchronized (this) {
			for (Node2 child : getChildren())
				if (child.getProperty().key.equals(key))
					return child;
		}

		return null;
	}

	/**
	 * The node that the group under the key refers to (e.g. the first effect of an insert rack),
	 * as an entry; null when there is no such group or it refers to nothing.
	 */
	public final <T extends Node2> DataEntry<T> find(TypedKey<NodeArray<T>> key) {
		Node2 group = getChild(key.key);
		if (!(group instanceof NodeRef))
			return null;
		T target = ((NodeRef<T>) group).target;
		return target == null ? null : new DataEntry<>(target);
	}

	@Override
	public <T extends ParentNode> T getChildOf(TypedKey<?> key) {
		ContainerNode group = getGroup(key.key);

		return group == null ? null : (T) group;
	}

	@Override
	protected final Node2 resolvePath(StringTokenizer s) {
		Node2 current = this;

		// Walks one token per level, e.g. "a.b" with "." as delimiter visits child a, then a's
		// child b. No tokens returns this node.
		while (s.hasMoreTokens()) {
			current = current.getChild(s.nextToken());

			if (current == null)
				return null;
		}

		return current;
	}

	@Override
	public void visitWithPath(Functions.Func2<Boolean, Node2, String> visitor, String prefix) {
		// Paths are dot-joined keys: prefix "root." and key "mix" give "root.mix", and children
		// get "root.mix." as prefix.
		String path = prefix + getProperty().key;
		// Returning false from the visitor skips this node's whole subtree.
		if (!visitor.get(this, path))
			return;

		path += ".";

		synchronized (this) {
			for (Node2 child : getChildren())
				child.visitWithPath(visitor, path);
		}
	}

	@Override
	public <T> Param addTypedProperty(TypedKey<T> key, Property<T> adapter) {
		return addNamedProperty(key.key, adapter);
	}

	@Override
	public Param addNamedProperty(String s, Property<?> adapter) {
		// find existing or create
		Param property = findOrCreateProperty(s, adapter);

		// A null adapter removes the child node but still returns the Param, creating it if
		// absent.
		if (adapter == null) { // remove property
			remove(s, false);

			return property;
		}

		// Replaces any existing node with the same key, disposing the old one first.
		addChild(createNodeFor(property, adapter), false);

		return property;
	}

	/** Adds the nodes in order, each as {@link #addChild(Node2, boolean)} without rendering. */
	public final void addChildren(Node2[] nodes) {
		for (Node2 node : nodes)
			addChild(node, false);
	}

	protected ParamAccess createNodeFor(Param property, Property<?> adapter) {
		return new ParamAccess(property, adapter);
	}

	private Param findOrCreateProperty(String s, Property<?> adapter) {
		Param property;
		// An existing Param is returned unchanged, so its alias is not updated from the new
		// adapter.
		if ((property = getProperty().getChild(s)) != null)
			return property;

		property = getProperty().createChild(s);

		if (adapter == null)
			return property;

		Choices itemType = adapter.getValueType();

		if (itemType != null) {
			String typeName = itemType.getName();

			// The value type's name becomes the display alias only when creating a new Param.
			if (typeName != null)
				property.label = typeName;
		}
		return property;
	}

	public static GroupBlock fromList(List elements) {
		GroupBlock node = new GroupBlock();

		for (Object m : elements)
			node.addChild((Node2) m, false);

		return node;
	}

	@Override
	public void addChild(Node2 node, boolean test) {
		// Parent is set before the lock, so the node points here even while children is being
		// updated.
		node.setParent(this);

		synchronized (this) {
			// replace
			for (int i = 0; i < children.size(); i++) {
				Node2 exiting = children.get(i);

				if (exiting.getKey().equals(node.getKey())) {
					// The replaced child is disposed and removed before the new node is appended,
					// so it ends up last.
					exiting.dispose();
					children.remove(i);

					break;
				}
			}

			children.add(node);
		}

		// Runs outside the lock; attaching may move the node onto an existing Param of the same
		// key.
		attachProperty(node);

		// Bubbles up to the root, which updates the node and activates matching subscriptions.
		propagateAdd(node, test);
	}

	@Override
	public void dispose() {
		// Children are disposed after this node, without holding the lock.
		super.dispose();

		for (Node2 m : children)
			m.dispose();
	}

	protected void attachProperty(Node2 model) {
		Param property;
		if ((property = getProperty().getChild(model.getKey())) == null) {
			getProperty().addChild(model.getProperty());

			return;
		}

		// Identity check: the node already uses the parent's Param, so nothing to rebind.
		if (property == model.getProperty())
			return; // already attached

		model.setPropertyValue(property);
	}

	@Override
	public void setPropertyValue(Param property) {
		final Param oldProperty = getProperty();

		super.setPropertyValue(property);

		// Old child Params are handed to the new Param together with the child node of the same
		// key, or null if none.
		Map<String, Node2> k = getDownRelease();

		for (Param child : oldProperty.getChildren().values())
			property.adopt(child, k.get(child.key));
	}

	public void refresh() {
		refreshNode(this, getName());
	}

	void refreshNode(Node2 node, String name) {
		// Walks up to the root; detached nodes (no parent) drop the refresh silently.
		ContainerNode parent = getParent();

		if (parent != null)
			parent.refreshNode(node, name);
	}

	public final void remove(String key, boolean propagate) {
		Node2 child = getChild(key);

		if (child != null) {
			// Disposed before removal, matching the order in addChild.
			child.dispose();

			synchronized (this) {
				children.remove(child);
			}

			if (propagate)
				propagateRemove(child);
		}
	}

	/**
	 * Only a ContainerNode child with the association's key is removed; a removal is propagated
	 * only when no replacement node is given.
	 */
	public void replace(Node2 association, ContainerNode node) {
		if (association != null) {
			String key = association.getKey();

			ContainerNode k = getGroup(key);

			if (k != null) {
				k.dispose();

				synchronized (this) {
					children.remove(k);
				}

				if (node == null) // if we remove this group
					propagateRemove(k);
			}
		}

		// Adds with test=true, so the root re-renders the new subtree.
		if (node != null)
			addChild(node, true);
	}

	public final <T extends ParentNode> void bindTo(T node, TypedKey<T> key) {
		node.getProperty().key = key.key;

		addChild(node, false);
	}

	private static <T> void checkTypeOf(TypedKey<T> key, Node2 node) {
		checkType(key.type, node);
	}

	private static <T> void checkAdapterType(TypedKey<T> key, Property<?> adapter) {
		// Compares against the adapter's current value class; a null value throws
		// NullPointerException.
		if (!key.type.isAssignableFrom(adapter.getValue().getClass()))
			throw new RuntimeException("Wrong adapter type, expected " + key.type + " but got " + adapter.getValue().getClass());
	}

	static <T> void checkType(Class<T> type, Node2 node) {
		if (!type.isAssignableFrom(node.getClass()))
			throw new RuntimeException("Wrong adapter type, expected " + type + " but got " + node.getClass());
	}

	public void propagateAdd(Node2 node, boolean test) {
		ContainerNode parent = getParent();

		if (parent != null)
			parent.propagateAdd(node, test);
	}

	protected void propagateRemove(Node2 node) {
		// No null check: calling this on a detached non-root node throws NullPointerException.
		getParent().propagateRemove(node);
	}

}
