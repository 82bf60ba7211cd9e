package lorviDex.datamodel;

import lorviDex.params.Param;

/**
 * A node of a synced data tree that shows an object of the console model (a channel's properties,
 * the effects) under a key of its own: once {@link #init()} ran, its children are its own nodes
 * followed by the object's nodes, which stay where they are in the model's tree.
 */
public class ObjectNode<T extends ContainerNode> extends ContainerNode {
	/** The object shown. */
	public final T value;
	/** The description of this node; its key is the node's key. */
	public final Param property;

	public ObjectNode(T value) {
		// Takes the object's key, so the node appears under the object's name.
		super(value.getKey());
		this.value = value;
		this.property = getProperty();
	}

	/**
	 * Shows the object's nodes after the ones added so far. They are listed, not moved, so the
	 * object keeps its own tree.
	 */
	public void init() {
		// The child list is changed only while this node is locked.
		synchronized (this) {
			// Each call appends again, so calling init twice lists the object's nodes twice.
			children.addAll(value.getChildren());
		}
	}
}
