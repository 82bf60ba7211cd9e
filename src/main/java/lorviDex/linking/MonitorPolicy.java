package lorviDex.linking;

/**
 * How a {@link LinkMonitor} treats the two channels it links. A new policy mirrors changes and
 * makes the second channel take the values of the first one when the monitor starts running, as a
 * freshly linked pair should read the same.
 */
public class MonitorPolicy {
	/** While false the monitor keeps its links but passes no change on. */
	public boolean enabled = true;
	/**
	 * Whether switching the monitor on copies the first channel's current values to the second
	 * one (only when the monitor mirrors in that direction).
	 */
	public boolean copyOnStart = true;
}
