package lorviDex.layout;

import lorviDex.app.Context;

/**
 * The slot node maker a console's node factory returns from createRouter: a {@link Router} whose
 * subclasses make the nodes either by overriding {@link Router#createItem(int)} or under their own
 * method names (slot layouts, editor, panel and node factories) that createItem hands out.
 */
public abstract class LayoutFactory extends Router {

	public LayoutFactory(Context context) {
		// The nodes still come from createItem; this class only gives a name to the router that a
		// node factory returns.
		super(context);
	}
}
