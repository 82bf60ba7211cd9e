package lorviDex.subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper around data sent to subscribe to a metering stream.
 */
public final class MeteringSubscription {

	/**
	 * The ID of this subscription. Used as a response node in the path.
	 */
	public int id;

	/** Interval between updates */
	public int interval;

	/**
	 * If true, return the metering data as a packed byte array with two bytes per value.
	 */
	public boolean packed;

	/** Indices of the channels to meter */
	public List<Integer> indices = new ArrayList<>();

}
