package lorviDex.entry;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.source.DataSource;
import lorviDex.storage.RoutePath;

/**
 * Makes layer entries for the channels of one console from stored route paths, and for data
 * sources.
 */
public final class EntryFactory {
	private final ConsoleBase<?> console;

	public EntryFactory(ConsoleBase<?> console) {
		this.console = console;
	}

	/**
	 * The entry for the channel with the path's route id, showing the given source index (-99 for
	 * none). A path to a channel the console does not have gives an entry without a channel, which
	 * layers skip when they look channels up.
	 */
	public LayerEntry create(RoutePath path, int source) {
		// A route the console does not have gives null here. The entry is still made, so the layer
		// keeps the position.
		Channel channel = console.findChannel(path.index);
		return new LayerEntry(channel, path, source);
	}

	/**
	 * The entry for a data source; it shows no source index and is stored with its own settings.
	 */
	public static LayerEntry of(DataSource source) {
		// The source goes in the channel slot with no path, so toData stores its own settings.
		return new LayerEntry(source, null, -99);
	}
}
