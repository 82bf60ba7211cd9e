package lorviDex.decor;

import lorviDex.app.Context;

/** A horizontal line in the theme's "divider" style between rows of a column. */
public class Divider extends Separator {
	public Divider(Context context) {
		// Stays horizontal, since the Separator constructor sets that mode.
		super(context, "divider");
	}
}
