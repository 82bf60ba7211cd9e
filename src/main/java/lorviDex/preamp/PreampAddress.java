package lorviDex.preamp;

/**
 * Where the head amp of one input lives on the console: a base path and, under it, the paths of
 * the gain, the phantom power switch and the phantom power state the console reports. A control
 * path is the base path, "/" and the control's path.
 */
public interface PreampAddress {
	/** The path of the input's head amp object. */
	String getBasePath();

	/** The path of the gain under the base path. */
	String getGainPath();

	/** The path of the phantom power switch under the base path. */
	String getPhantomPath();

	/** The path of the phantom power state, as the console reports it, under the base path. */
	String getPhantomStatePath();
}
