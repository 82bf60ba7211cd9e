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
	/** The route mode of the location; its builder sets it. */
	public int mode;
	/** Whether the channel only sends (its routes are checked against the flat row set); false unless its builder sets it. */
	public boolean sendOnly;
	/** Whether the channel is flagged in its console's channel configuration (routing.RouteUpdater); false until set. */
	public boolean pluggable;
	/**
	 * The sidechain source value that stands for the channel itself, as amp.ParamMapping lists the
	 * channel first in its source choices.
	 */
	public int defaultSource = -1;
	/** The channels this route is assigned to; empty until its assignment is set. */
	public final Assignment assignment = new Assignment();

	/** The assignment of a route: the channels it feeds. */
	public static final class Assignment {
		public final java.util.List<Channel> targets = new java.util.ArrayList<>();
	}

	public RouteInfo(int index, BusRouteConfig bus) {
		this.index = index;
		this.currentIndex = index;
		this.bus = bus;
		this.stereo = bus != null && bus.stereo;
		this.enabled = bus == null || bus.enabled;
	}
}
