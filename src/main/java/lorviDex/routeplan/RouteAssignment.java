package lorviDex.routeplan;

import lorviDex.binding7.Row;
import lorviDex.binding7.Track;
import lorviDex.channel5.Channel;

/** Stores the details to make an assignment, for {@link RoutePlanner#planAssignments}. */
public final class RouteAssignment {

	public final Row track;
	public final Track route;
	public final Channel target;
	public final int channel;

	/**
	 * i is the route slot index, and -1 means the source selector is left unset.
	 */
	public RouteAssignment(Row<?> y, Track x, Channel dst, int i) {
		track = y;
		route = x;
		target = dst;
		channel = i;
	}

}
