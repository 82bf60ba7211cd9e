package lorviDex.app3;

import lorviDex.ui3.Metrics;

/** Turns sizes in density-independent units into pixels at the current screen density. */
public final class DpiScaler {
	/** The size in pixels, rounded. */
	public int scale(int size) {
		// For example, a size of 10 at density 1.25 gives 12.5, which rounds to 13.
		return Math.round(size * Metrics.density);
	}
}
