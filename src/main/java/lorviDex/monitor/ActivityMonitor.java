package lorviDex.monitor;

import lorviDex.activity.Activity;

/**
 * Knows the activities that are running and the tracked parts of the screen, and tells its
 * observers when activities change.
 */
public interface ActivityMonitor {

	/**
	 * The observer then gets onActivity when an activity starts and onTick regularly.
	 */
	void addObserver(ActivityObserver observer);

	/**
	 * Ends those calls for the observer.
	 */
	void removeObserver(ActivityObserver observer);

	/** The running activities; slots may be null. */
	Activity<?, ?, ?>[] getActivities();

	/** Whether the screen the activities run on has the focus, so their state is worth publishing. */
	boolean isActive();

	/** The tracked entry with the given id, or null when there is none. */
	TrackEntry find(int trackId);
}
