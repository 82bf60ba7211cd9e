package lorviDex.layout;

import lorviDex.params.Param;

/**
 * The layout settings of one data model node, made in a row of calls and then handed to the
 * node's description with {@link #commit()}: the name the node is found under, whether it takes
 * the room given to it, its direction and whether it is shown.
 */
public final class LayoutProps {
	/** Name the node is found under among its siblings; null keeps the node's key. */
	public String name;
	private final Param param;
	private boolean stretch;
	private boolean vertical;
	private boolean visible = true;

	public LayoutProps(Param param) {
		this.param = param;
		this.name = param.key;
		// Visibility starts from the description, so a node hidden there stays hidden unless
		// visible(true) is called.
		this.visible = param.isVisible();
	}

	/** Lets the node take all the room given to it; returns this. */
	public LayoutProps stretch() {
		stretch = true;
		return this;
	}

	/** Lays the node's entries out one below the other; returns this. */
	public LayoutProps vertical() {
		vertical = true;
		return this;
	}

	/** Shows or hides the node; returns this. */
	public LayoutProps visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	/** Writes the settings made so far into the node's description and returns that description. */
	public Param commit() {
		if (name != null) {
			// Setting name to null keeps the key the description already has.
			param.key = name;
		}
		// Stretch and vertical can only be turned on; leaving them off leaves the description as
		// it was.
		if (stretch) {
			param.fill();
		}
		if (vertical) {
			param.vertical();
		}
		// Visibility is written every time, even when it is unchanged.
		param.setVisible(visible);
		// Committed last, after every setting is on the description.
		param.commit();
		return param;
	}
}
