package lorviDex.routing;

/**
 * A bus as the I/O meters show it: all its channels, with the bus's type.
 */
public class OutputBus extends BusRoute {
	/** The type of the bus (see {@link BusRouteConfig#type}). */
	public final int type;

	public OutputBus(BusRouteConfig bus) {
		super(bus);
		// The type is copied from the bus once; it is final on both, so the two always agree.
		this.type = bus.type;
	}
}
