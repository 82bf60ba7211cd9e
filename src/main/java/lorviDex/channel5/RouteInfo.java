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

	public RouteInfo(int index, BusRouteConfig bus) {
		this.index = index;
		this.currentIndex = index;
		this.bus = bus;
	}
}
