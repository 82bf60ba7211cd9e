package lorviDex.datanode;

import lorviDex.params.Param;

/**
 * The entry a node or property is listed under in its parent: the caller may set the name, then
 * attaches the entry, which writes the name into the layout as its key (addChild keeps keys unique)
 * and returns that layout for further settings.
 */
public final class NodeEntry {

	/** The name the entry is listed under; starts as the layout's current key. */
	public String name;

	private final Param layout;

	public NodeEntry(Param layout) {
		this.layout = layout;
		this.name = layout.key;
	}

	public NodeEntry(String name, Param layout) {
		this.layout = layout;
		this.name = name;
	}

	/**
	 * Writes the name into the layout as its key and returns the layout.
	 */
	public Param attach() {
		layout.key = name;
		return layout;
	}
}
