package lorviDex.channel5;

import lorviDex.routing.BusRouteConfig;

public final class RouteInfo {
	/**
	 * The index is fixed; currentIndex starts equal to it and may change later.
	 */
	public final int index;
	public String name;
	public int currentIndex;
	public final BusRouteConfig bus;
	public boolean selected;
	/** Whether the channel is linked with its neighbour as a stereo pair. */
	public boolean linked;

	/** Whether the channel carries a left and a right signal; taken from its bus when made. */
	public boolean stereo;
	/** Whether the channel's bus is enabled; taken from the bus when made. */
	public boolean enabled;
	/** Display label of the channel's location; set by the builder that makes it. */
	public String label;
	/** Parameter path of the channel on the console; set by the builder that makes it. */
	public String path;
	/** Whether this is the primary channel of its bus (the first main channel), which the builders treat specially. */
	public boolean primary;
	/** Whether the channel's routing is shown compacted (selectors then offer the compacted row set). */
	public boolean compact;

	public RouteInfo(int index, BusRouteConfig bus) {
		this.index = index;
		this.currentIndex = index;
		this.bus = bus;
		this.stereo = bus != null && bus.stereo;
		this.enabled = bus == null || bus.enabled;
	}
}
