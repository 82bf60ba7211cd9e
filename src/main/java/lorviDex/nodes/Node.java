package lorviDex.nodes;

/**
 * Identity of a channel's property tree: the id it is addressed by and the type of the layout
 * entry it follows. The root takes both when the node is added to it.
 */
public final class Node {

	/** The id the channel's properties are addressed by; the channel builder uses the absolute sequence. */
	public String id;

	/** The type of the layout entry the properties follow. */
	public int type;
}
