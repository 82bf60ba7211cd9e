package lorviDex.routing;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sets the pluggable flag of a console's channels from a bit mask, as the console's channel
 * configuration parameters give it. Nothing gives the mask's layout (plainest form):
 * each shown channel of a bus, in order, takes the next bit of the value (bit 0 first; bits past
 * 31 read as clear).
 */
public final class RouteUpdater {

	private final ConsoleBase<?> console;

	public RouteUpdater(ConsoleBase<?> console) {
		this.console = console;
	}

	/**
	 * Flags the bus's shown channels from bit 0 of the value on; true when any flag changed.
	 */
	public boolean updateRoute(BusRouteConfig bus, int value) {
		return updateRouteIndexed(bus, value, new AtomicInteger(0));
	}

	/**
	 * Flags the bus's shown channels from the bit at the position on, and moves the position past
	 * the bits taken, so that the next bus goes on from there; true when any flag changed.
	 */
	public boolean updateRouteIndexed(BusRouteConfig bus, int value, AtomicInteger position) {
		boolean changed = false;
		for (Channel channel : console.createPresenter(bus)) {
			if (!channel.isVisible())
				continue;
			int bit = position.getAndIncrement();
			boolean set = bit < 32 && ((value >>> bit) & 1) != 0;
			if (channel.routeInfo.pluggable != set) {
				channel.routeInfo.pluggable = set;
				changed = true;
			}
		}
		return changed;
	}
}
