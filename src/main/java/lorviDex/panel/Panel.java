package lorviDex.panel;

import lorviDex.app.Context;
import lorviDex.scroll.ScrollPane;

/**
 * A pane for content its owner lays out: the owner places the children as if nothing were
 * scrolled, and the pane shows the part that falls within its bounds, scrolled in the directions
 * the subclass allows.
 */
public abstract class Panel extends ScrollPane {

	/**
	 * The scroll directions are fixed when the pane is built; each subclass chooses them by what
	 * it passes here.
	 */
	protected Panel(Context context, boolean scrollsX, boolean scrollsY) {
		super(context, scrollsX, scrollsY);
	}
}
