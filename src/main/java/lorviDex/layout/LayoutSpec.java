package lorviDex.layout;

import lorviDex.nodeinfo.NodeInfo;

/**
 * The layout settings of one entry of the data model tree, as a section sets them on the entry it
 * has just added: its weight among its siblings (besides the key, width and title that every
 * description has) and how its control is drawn. {@link lorviDex.params.Param} carries them.
 */
public abstract class LayoutSpec extends NodeInfo {
	/** Share of its group's room the entry takes, relative to its siblings (0 leaves it to the group). */
	public int weight;

	/**
	 * With weight left at 0, the group decides how much room the entry gets.
	 */
	protected LayoutSpec() {
	}

	protected LayoutSpec(String key) {
		super(key);
	}

	/** Lets the entry's control fill the room given to it; returns this. */
	public abstract LayoutSpec expand();

	/** Centres the entry's control in its cell; returns this. */
	public abstract LayoutSpec centered();

	/** Draws a border around the entry; returns this. */
	public abstract LayoutSpec bordered();
}
