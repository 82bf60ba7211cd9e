package lorviDex.container;

import lorviDex.app.Context;

/** A container that scrolls in both directions over the content its owner placed. */
public class DefaultContainer extends Container {
	public DefaultContainer(Context context) {
		// Scrolls horizontally and vertically.
		super(context, true, true);
	}
}
