package lorviDex.layout;

import lorviDex.app.Context;

/**
 * The slot node maker a console's node factory returns from createRouter: a {@link Router} whose
 * subclasses make the nodes under their own method names (slot providers, slot layouts, editor
 * factories) and hand them out through {@link Router#createItem(int)}.
 */
public abstract class LayoutFactory extends Router {

	public LayoutFactory(Context context) {
		super(context);
	}
}
