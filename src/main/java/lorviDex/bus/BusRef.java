package lorviDex.bus;

import lorviDex.buses.BusRoute;
import lorviDex.routing.BusRouteConfig;

/**
 * Names the target of a send: the bus, given by the offset of its bus config among all send
 * indexes, and the index of the send inside that bus.
 */
public final class BusRef {
	/** Offset of the target bus config; sends of that bus have global indexes from here on. */
	public final int bus;
	/** Index of the send inside the target bus. */
	public final int index;

	public BusRef(int bus, int index) {
		this.bus = bus;
		this.index = index;
	}

	/**
	 * Finds the bus a global send index of a channel of the given bus config points at, among the
	 * buses that config routes to. Send indexes are the target bus offset plus the position inside
	 * that bus. Returns null when no routed bus covers the index.
	 */
	public static BusRef resolve(BusRouteConfig config, int sendIndex) {
		// Routes are tried in order, so when targets overlap, the first target that covers the
		// index wins.
		for (BusRoute route : config.routes) {
			BusRouteConfig target = route.target;
			if (target.contains(sendIndex)) {
				// Local index is the global index minus the target offset: offset 16, send 19
				// gives index 3.
				return new BusRef(target.offset, sendIndex - target.offset);
			}
		}
		return null;
	}
}
