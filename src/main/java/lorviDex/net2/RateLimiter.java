/*
 * Mutable throttle state for ThrottledIo: a byte budget per 500 ms window, the window start, and a
 * 2 ms pause on every write.
 */
package lorviDex.net2;

import java.util.concurrent.TimeUnit;

public final class RateLimiter {
	final int maxPackets;
	final long windowMillis;
	final long windowNanos;
	final long sleepMillis;

	int count = 0;
	long windowStart = 0;

	public RateLimiter(int max){
		this.maxPackets = max;
		this.windowMillis = 500L;
		this.sleepMillis = 2L;
		this.windowNanos = TimeUnit.MILLISECONDS.toNanos(windowMillis);
	}
}
