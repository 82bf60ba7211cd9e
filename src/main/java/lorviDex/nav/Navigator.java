package lorviDex.nav;

import lorviDex.activity.ActivityIds;
import lorviDex.app.Context;
import lorviDex.pages.ViewPage;

/**
 * Opens pages for an item the user picked.
 */
public final class Navigator {

	private Navigator() {
	}

	/** Opens the layers page on the layer with the given index. */
	public static void go(Context context, int layerIndex) {
		ViewPage page = context.getPage(ActivityIds.ID_LAYERS_SCREEN);
		// Without a layers page there is nothing to open.
		if (page == null) {
			return;
		}
		// The layer index reaches the page before it opens.
		page.onArgs(layerIndex);
		context.openPage(page);
	}
}
