package lorviDex.datamodel;

import lorviDex.params.Param;

/**
 * The node of a synced data tree that stands for one item of a list (see
 * {@link ModelBinding.ListNodeAdapter}); the item's id names it until its list position is set as
 * its key. Its parts are added as children and {@link #build()} shows them once the node is in the
 * tree.
 *
 * @param <T> the kind of item the node stands for
 */
public class ItemNode<T> extends ContainerNode {
	/** The id of the item. */
	public final String id;
	/** The description of this node; its key is the node's key. */
	public final Param param;

	public ItemNode(String id) {
		// The id serves as the key until the list position replaces it.
		super(id);
		this.id = id;
		// Read once here; the field keeps the object getProperty returns at this point.
		this.param = getProperty();
	}

	/** Shows the node's parts: the tree is refreshed from this node on. */
	public void build() {
		refresh();
	}
}
