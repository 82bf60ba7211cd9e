package lorviDex.routes;

import java.util.ArrayList;
import java.util.List;

import lorviDex.routing.BusRouteConfig;

/**
 * The buses a console model offers, looked up by bus type; stored channel addresses are resolved
 * against it.
 */
public class RouteSpec<T extends RouteOption> {
	private final List<BusRouteConfig> buses;
	/** Number of input channels: the channels of the enabled input buses (type 0). */
	public final int channelCount;
	/** Number of mixes: the channels of the enabled mix buses (type 4). */
	public final int mixCount;

	public RouteSpec(List<BusRouteConfig> buses) {
		// The list is copied, so adding or removing buses in the caller's list later leaves the
		// lookups and counts here unchanged.
		this.buses = new ArrayList<>(buses);
		// Both counts are taken once, here. Resizing or disabling a bus afterwards does not update
		// them.
		this.channelCount = countOf(0);
		this.mixCount = countOf(4);
	}

	/** The channels of the enabled buses of the given type, added up. */
	private int countOf(int type) {
		int count = 0;
		for (BusRouteConfig bus : buses) {
			if (bus.type == type && bus.enabled) {
				count += bus.count;
			}
		}
		return count;
	}

	/** The first enabled bus of the given type, or null when the model has none. */
	public final BusRouteConfig findBus(int type) {
		// The lookup follows list order, so when several enabled buses share a type, the earliest
		// wins.
		for (BusRouteConfig bus : buses) {
			if (bus.type == type && bus.enabled) {
				return bus;
			}
		}
		return null;
	}

	/**
	 * The enabled bus whose channels include the one at the given index of the console's channel
	 * list, or null when no bus holds it.
	 */
	public final BusRouteConfig findBusOf(int channelIndex) {
		for (BusRouteConfig bus : buses) {
			if (bus.enabled && bus.matches(channelIndex)) {
				return bus;
			}
		}
		return null;
	}
}
