package lorviDex.busconfig;

import lorviDex.routing.BusRouteConfig;

/**
 * A group of buses of a channel strip's console, as its mixer builder adds sends to them: the bus
 * route and how many buses it has.
 */
public final class BusConfig {
	public final BusRouteConfig route;

	public BusConfig(BusRouteConfig route) {
		this.route = route;
	}

	/** The number of buses. */
	public int size() {
		return route.count;
	}

	/** The number of sends a channel has to the group: one per bus. */
	public int sendCount() {
		// Same number as size(), since a channel has exactly one send per bus.
		return route.count;
	}

	/**
	 * The bus groups a channel strip sends to: one for each route of the strip's bus into a mix
	 * (aux), FX send or subgroup bus (types 4, 2 and 5, as {@code BusRoutingProcessor.BusSettings}
	 * takes them), in route order.
	 */
	public static final class Layout {
		public final java.util.List<BusConfig> buses = new java.util.ArrayList<>();

		public Layout(BusRouteConfig strip) {
			// Groups keep the strip's route order.
			for (lorviDex.buses.BusRoute send : strip.routes) {
				int type = send.target.type;
				// Routes to any other bus type add no group.
				if (type == 4 || type == 2 || type == 5) {
					buses.add(new BusConfig(send.target));
				}
			}
		}
	}

	/**
	 * The buses a channel strip sends to: its mains, its buses and its matrices, from its
	 * console's model.
	 */
	public static final class StripBuses {
		public final BusRouteConfig mains;
		public final BusConfig buses;
		public final BusRouteConfig matrices;

		public StripBuses(BusRouteConfig mains, BusRouteConfig buses, BusRouteConfig matrices) {
			this.mains = mains;
			// Only the buses are wrapped as a group; mains and matrices stay plain route configs.
			this.buses = new BusConfig(buses);
			this.matrices = matrices;
		}
	}
}
