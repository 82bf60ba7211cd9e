package lorviDex.meter;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.routing.BusRouteConfig;

/**
 * Fills the meters of a bus's channels from the levels of a meter frame, one level per channel
 * in the bus's order.
 */
public final class MeterUpdater {

	private final ConsoleBase<?> console;

	public MeterUpdater(ConsoleBase<?> console) {
		this.console = console;
	}

	/** Takes one level per channel of the bus from the source and shows it through the filter. */
	public void update(BusRouteConfig bus, MeterFilter filter, LevelSource source) {
		Channel[] channels = console.channels;
		// Exactly bus.count levels are taken from the source, whether or not the channels exist.
		for (int i = 0; i < bus.count; i++) {
			// A channel outside the console's list still takes its level, so the next reads its own.
			float level = source.nextLevel();
			int index = bus.offset + i;
			// With no channel list, every level is still read and dropped; an index past the
			// list's end likewise shows nothing.
			if (channels != null && index < channels.length) {
				filter.apply(channels[index], level);
			}
		}
	}
}
