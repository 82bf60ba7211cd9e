package lorviDex.container;

import lorviDex.app.Context;

/** A container for a list of rows: it scrolls up and down only. */
public class ListContainer extends Container {
	public ListContainer(Context context) {
		// The flags are scrollsX then scrollsY, so rows scroll vertically only.
		super(context, false, true);
	}
}
