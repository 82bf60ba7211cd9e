package lorviDex.subscription;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the users of shared subscriptions, one count per key, so that a subscription is sent
 * when its first user comes and removed when its last user goes.
 */
public final class UsageCounter {

	private final Map<Integer, Integer> counts = new HashMap<>();

	/**
	 * Adds a user of the key.
	 *
	 * @return true when this is the first user, i.e. the subscription must be started
	 */
	public final synchronized boolean acquire(int key) {
		Integer count = counts.get(key);
		// A missing key means no users; e.g. two acquires store 2, and only the first returns
		// true.
		int next = count == null ? 1 : count + 1;
		counts.put(key, next);
		return next == 1;
	}

	/**
	 * Removes a user of the key. A release without a matching acquire changes nothing.
	 *
	 * @return true when the last user has gone, i.e. the subscription must be stopped
	 */
	public final synchronized boolean release(int key) {
		Integer count = counts.get(key);
		if (count == null) {
			return false;
		}
		// The last user removes the key, so count reads 0 again and the next acquire reports a
		// fresh start.
		if (count <= 1) {
			counts.remove(key);
			return true;
		}
		counts.put(key, count - 1);
		return false;
	}

	/** The number of users of the key. */
	public final synchronized int count(int key) {
		Integer count = counts.get(key);
		return count == null ? 0 : count;
	}

	/** Forgets all users, e.g. after the subscriptions were cleared. */
	public final synchronized void clear() {
		counts.clear();
	}
}
