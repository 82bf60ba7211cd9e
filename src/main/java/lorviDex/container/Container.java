package lorviDex.container;

import java.util.List;

import lorviDex.app.Context;
import lorviDex.scroll.ScrollPane;
import lorviDex.widgets.Widget;

/**
 * A view that holds widgets its owner places: the owner lays the children out (often taller than
 * the view) and then gives the view its bounds; the view draws what reaches into them and
 * scrolls over the rest. The children can be read by the owner, e.g. to place or dispose them.
 */
public abstract class Container extends ScrollPane {
	/** The children in the order they were added; the same list the view draws. */
	public final List<Widget> children = super.children;

	protected Container(Context context, boolean scrollsX, boolean scrollsY) {
		// The flags set which directions the view scrolls in; the default containers pass both.
		super(context, scrollsX, scrollsY);
	}
}
