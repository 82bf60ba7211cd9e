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

	public RouteSpec(List<BusRouteConfig> buses) {
		this.buses = new ArrayList<>(buses);
	}

	/** The first enabled bus of the given type, or null when the model has none. */
	public final BusRouteConfig findBus(int type) {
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
