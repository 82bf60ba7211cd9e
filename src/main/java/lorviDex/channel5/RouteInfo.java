package lorviDex.channel5;

import lorviDex.buses.Bus;

public final class RouteInfo {
	/**
	 * The index is fixed; currentIndex starts equal to it and may change later.
	 */
	public final int index;
	public String name;
	public int currentIndex;
	public final Bus bus;
	public boolean selected;

	public RouteInfo(int index, Bus bus) {
		this.index = index;
		this.currentIndex = index;
		this.bus = bus;
	}
}
