package lorviDex.screens;

import lorviDex.app.Context;
import lorviDex.layout.Router;

/**
 * The slot node maker of the mixer screens, as the setup factories return it from createRouter;
 * its subclasses make the nodes under their own method names and hand them out through
 * {@link Router#createItem(int)}.
 */
public abstract class ScreenFactory extends Router {

	public ScreenFactory(Context context) {
		super(context);
	}
}
