package lorviDex.routing;

/**
 * A run of a bus's channels a view shows: the bus and how many of its channels it takes (all of
 * them unless set otherwise).
 */
public class BusRoute {
	/** The bus. */
	public final BusRouteConfig bus;
	/** The number of channels taken. */
	public int channelCount;

	public BusRoute(BusRouteConfig bus) {
		this.bus = bus;
		// The count is taken from the bus once; later changes to the bus's count are not followed.
		this.channelCount = bus.count;
	}
}
