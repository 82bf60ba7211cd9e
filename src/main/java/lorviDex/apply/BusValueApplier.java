package lorviDex.apply;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.routing.BusRouteConfig;
import lorviDex.routing.RouteUpdater;

/**
 * Applies a channel configuration value that a console reports for a group of its channels (e.g.
 * the stereo setup of its inputs) to the channels of that group: as the console's other channel
 * configuration values, it is a bit mask over the group's shown channels (see {@link RouteUpdater}).
 */
public final class BusValueApplier {
	private final RouteUpdater updater;

	public BusValueApplier(ConsoleBase<?> console) {
		// The updater is made once and bound to this console for the applier's life. Groups of
		// another console need an applier of their own.
		updater = new RouteUpdater(console);
	}

	/** Applies the value to the group's channels; true when any of them changed. */
	public boolean apply(BusRouteConfig group, int value) {
		return updater.updateRoute(group, value);
	}
}
