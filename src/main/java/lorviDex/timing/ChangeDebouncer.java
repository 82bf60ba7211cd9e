package lorviDex.timing;

import java.util.concurrent.TimeUnit;

/**
 * Suppresses a switch between null and non-null that arrives before the
 * timeout of the last accepted change has elapsed.
 */
public final class ChangeDebouncer {
	public long deadline;
	/**
	 * 0 means the last accepted object was null, 1 means it was not. The field starts at 0.
	 */
	int lastState;
	private final int timeoutSeconds;

	public ChangeDebouncer(int seconds) {
		this.timeoutSeconds=seconds;
	}

	@SuppressWarnings("null")
	public final boolean shouldSuppress(Object newObj) {
		if((lastState == 1 && newObj == null) || (lastState == 0 && newObj != null)) {
			if(System.nanoTime()<deadline) {
				// state flipped before the timeout elapsed, ignore
				return true;
			}
		}
		lastState = newObj==null ? 0 : 1;
		deadline = System.nanoTime()+TimeUnit.SECONDS.toNanos(timeoutSeconds);
		return false;
	}
}
