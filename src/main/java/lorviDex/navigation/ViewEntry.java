package lorviDex.navigation;

import lorviDex.app.Context;
import lorviDex.monitor.TrackEntry;

/**
 * One view of a window as its {@link ViewNavigator} knows it: the context the view is shown in.
 * The context's page stack is the view's navigation, so going back on it leaves the view's top
 * page.
 */
public final class ViewEntry implements TrackEntry {
	private final Context context;

	public ViewEntry(Context context) {
		this.context = context;
	}

	/** The page stack of the view (open, back, close). */
	public Context getNavigation() {
		// The same object as getContext returns: a view's navigation and its context are one and
		// the same.
		return context;
	}

	@Override
	public Context getContext() {
		return context;
	}
}
