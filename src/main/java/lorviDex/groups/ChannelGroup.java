package lorviDex.groups;

import lorviDex.routing.BusRouteConfig;

/**
 * One group of channels a channel selection can point into: a bus of the console model, held as
 * a copy taken when the model lays its buses out, with the number of channels it has.
 */
public class ChannelGroup extends BusRouteConfig {
	/** Number of channels of the group, the count of the bus when it was copied. */
	public final int size;

	/**
	 * Copy of a laid-out bus of the model, with its offset and count.
	 */
	public ChannelGroup(BusRouteConfig bus) {
		super(bus);
		// An int taken once here, so a later change to the bus count leaves size, and findIndex,
		// as they were.
		this.size = bus.count;
	}
}
