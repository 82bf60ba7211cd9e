/*
 * Turns a span of cells in one row of routes into per-channel assignments, then writes each
 * assignment through a meter source into the target channel's route-slot bindings. planAssignments
 * walks the row cell by cell while it counts channel numbers up from startChannel, passing over
 * channels listed in targets and stopping at maxChannel, the highest channel that any bus config
 * covers. In mode 1 every channel in the range gets the same cell instead. computeChannelOffset
 * converts the cell distance between two bounds into a stop channel.
 */
package lorviDex.routeplan;

import lorviDex.binding7.Binding;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.RouteSlot;
import lorviDex.binding7.Track;
import lorviDex.channel5.Channel;
import lorviDex.util.Pair;
import lorviDex.cli.CommandParseException;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.routing.BusRouteConfig;
import lorviDex.meter.MeterSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Assigns routes to a range of {@link Channel}s.
 */
public final class RoutePlanner {

	private final ConsoleBase<?> context;
	public final List<Channel> targets = new ArrayList<>();
	public final RowSet<Track> routes;
	private final RowSet<Track> allRoutes;
	private final int maxChannel;
	/** In mode 1, every channel in the range gets the same route. */
	public int mode = 0;

	public RoutePlanner(ConsoleBase<?> console, BusRouteConfig[] bus, RowSet<Track> columns) {
		context = console;
		routes = columns;
		// findSource searches this compacted table for compact channels, while the other methods
		// search routes as given.
		allRoutes = columns.compact();
		int i = 0;
		for (BusRouteConfig b : bus) {
			// Buses with offset 0 and count 8 and with offset 8 and count 4 give max(7, 11) = 11.
			i = Math.max(i, b.offset + b.count - 1);
		}
		maxChannel = i;
	}

	public final void assignRoutes(SyncController select, int routeSlot) throws CommandParseException, InterruptedException, java.util.concurrent.TimeoutException {
		List<RouteAssignment> list = planAssignments(select.leftBound, select.rightBound, select.minChannel.getValue(), select.maxChannel.getValue(), routeSlot);
		MeterSource meterSource = context.createMeterSource();
		meterSource.reset();
		for (RouteAssignment assign : list) {
			Channel dst = assign.target;
			Binding[] bindings = dst.config.buildRoutes();
			// A target with fewer slots than routeSlot aborts here, and assignments already
			// written stay written.
			if (routeSlot >= bindings.length) {
				throw new CommandParseException("Can't access routing plan config of " + dst);
			}
			Binding route = bindings[routeSlot];
			Property<Integer> startRoute = route.getStart(), endRoute;
			if ((endRoute = route.getEnd()) != null) {
				meterSource.setValue(endRoute, assign.track.index);
			}
			meterSource.setValue(startRoute, assign.route.index);
			Property<Integer> sourceSelect = dst.config.getSourceSelect();
			// assign.channel holds the routeSlot passed to planAssignments, so the source select
			// is pointed at that slot unless the slot was -1.
			if (sourceSelect != null && assign.channel != -1) {
				meterSource.setValue(sourceSelect, assign.channel);
			}
		}
	}

	public final int computeChannelOffset(RouteSlot start, RouteSlot end, int startChannel) {
		// Mode 1 has no span, so -1 signals that there is no stop channel.
		if (mode == 1) {
			return -1;
		}
		int row = start.getEnd().getValue();
		int startIdx = start.getStart().getValue();
		int endIdx = end.getStart().getValue();
		int startRouteX = -1, endRouteX = -1;
		// The scan records the positions of the start and end cells in the row whose index equals
		// start's end value, and it stops at the end cell.
		for (Row<Track> t : routes) {
			if (t.index == row) {
				for (int i = 0; i < t.cells.size(); i++) {
					Track route = t.cells.get(i);
					if (route.index == startIdx) {
						startRouteX = i;
					}
					if (route.index == endIdx) {
						endRouteX = i;
						break;
					}
				}
				if (endRouteX != -1) {
					break;
				}
			}
		}
		// With the start cell at position 2, the end cell at position 5 and startChannel 10, the
		// stop channel is 13, then capped at maxChannel.
		int stopChannel = startChannel + (endRouteX - startRouteX);
		stopChannel = Math.min(stopChannel, maxChannel);
		return stopChannel;
	}

	public final List<RouteAssignment> planAssignments(RouteSlot start, RouteSlot end, int startChannel, int endChannel, int routeSlot)
		throws CommandParseException {
		List<RouteAssignment> ls = new ArrayList<>();
		int row = start.getEnd().getValue();
		int startIdx = start.getStart().getValue();
		if (mode == 1) {
			Pair<Track, Row<?>> p;
			if ((p = findRouteAt(row, startIdx)) == null) {
				return ls;
			}
			for (int i = startChannel; i <= endChannel; i++) {
				Channel chn = context.channels[i];
				if (!targets.contains(chn)) {
					ls.add(new RouteAssignment(p.second, p.first, chn, routeSlot));
				}
			}
			return ls;
		}
		int startRouteX = -1;
		Row<Track> routeView = null;
		// The channel count bounds the span, and an end bound can shorten it further to the cell
		// distance.
		int length = endChannel - startChannel + 1;
		if (end != null) {
			int stopChannel = computeChannelOffset(start, end, startChannel);
			length = Math.min(length, stopChannel - startChannel + 1);
		}
		for (Row<Track> t : routes) {
			if (t.index == row) {
				for (int i = 0; i < t.cells.size(); i++) {
					Track route = t.cells.get(i);
					if (route.index == startIdx) {
						startRouteX = i;
						routeView = t;
						break;
					}
				}
				if (routeView != null) {
					break;
				}
			}
		}
		if (startRouteX == -1) {
			throw new CommandParseException();
		}
		// The span is further limited to the cells left in the row after the start cell.
		int cellCount = Math.min(routeView.cells.size() - startRouteX, length);
		for (int i = 0, j = startChannel; i < cellCount; i++, j++) {
			if (j > maxChannel) {
				throw new CommandParseException("Channel out of bounds " + j);
			}
			Channel dst = context.channels[j];
			// A channel already in targets takes up a cell position and a channel number but gets
			// no assignment.
			if (targets.contains(dst)) {
				startRouteX++;
				continue;
			}
			if (startRouteX >= routeView.cells.size()) {
				break;
			}
			Track route = routeView.cells.get(startRouteX);
			// A compact channel takes the first compacted cell at or after this index, and the
			// walk resumes after that cell's position.
			if (dst.routeInfo.compact) {
				Track src;
				if ((src = findSource(routeView, route)) != null) {
					startRouteX = routeView.indexOfCell(src.index) + 1;
					ls.add(new RouteAssignment(routeView, src, dst, routeSlot));
				} else {
					throw new CommandParseException("No source found for " + dst);
				}
			} else {
				ls.add(new RouteAssignment(routeView, route, dst, routeSlot));
				startRouteX++;
			}
		}
		return ls;
	}

	private Pair<Track, Row<?>> findRouteAt(int row, int routeIdx) {
		for (Row<Track> t : routes) {
			if (t.index == row) {
				for (Track route : t.cells) {
					if (route.index == routeIdx) {
						return new Pair<>(route, t);
					}
				}
			}
		}
		return null;
	}

	/**
	 * The result is the first cell, in the matching row of allRoutes, whose index is at least
	 * route.index, or null if there is none.
	 */
	private Track findSource(Row<?> constraint, Track route) {
		for (Row<Track> t : allRoutes) {
			if (t.index == constraint.index) {
				for (int i = 0; i < t.cells.size(); i++) {
					Track cmp = t.cells.get(i);
					if (cmp.index == route.index) {
						return cmp;
					} else if (cmp.index > route.index) {
						return cmp;
					}
				}
			}
		}
		return null;
	}

}
