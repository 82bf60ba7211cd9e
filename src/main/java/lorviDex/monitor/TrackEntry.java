package lorviDex.monitor;

import lorviDex.app.Context;

/**
 * A tracked part of the screen, found by its track id, with the context it is shown in.
 */
public interface TrackEntry {

	/**
	 * The context the tracked part of the screen is shown in.
	 */
	Context getContext();
}
