package lorviDex.monitor;

import lorviDex.activity.Activity;

/**
 * Told by an {@link ActivityMonitor} when an activity starts, and on every tick, so it can check
 * the running activities again.
 */
public interface ActivityObserver {

	/** An activity has started or come to the front. */
	void onActivity(Activity a);

	/** Called regularly while observing, so states that depend on the activities stay current. */
	void onTick();
}
