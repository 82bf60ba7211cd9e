package lorviDex.datanode;

import lorviDex.datamodel.ContainerNode;
import lorviDex.params.Param;

/**
 * The entry a group node is listed under in its parent: the caller sets the name, then attaches
 * the entry, which gives the node that name as its key (add2 keeps keys unique) and returns the
 * node's layout for further settings.
 */
public final class NodeEntry {

	/** The name the node is listed under; starts as the node's current key. */
	public String name;

	private final ContainerNode node;

	public NodeEntry(ContainerNode node) {
		this.node = node;
		this.name = node.getKey();
	}

	public ContainerNode getNode() {
		return node;
	}

	/**
	 * Writes the name into the node's layout as its key and returns that layout.
	 */
	public Param attach() {
		Param layout = node.getProperty();
		layout.key = name;
		return layout;
	}
}
