package lorviDex.routing;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels a console's tracks are made from, in track order (see track.TrackFactory).
 */
public final class RouteCatalog {
	/** The console the channels belong to. */
	public final ConsoleBase<?> console;
	/** The channels, in order. */
	public final List<Channel> channels = new ArrayList<>();

	public RouteCatalog(ConsoleBase<?> console) {
		// The list starts empty. Its order is the track order, so channels must be added in the
		// order their tracks take.
		this.console = console;
	}
}
