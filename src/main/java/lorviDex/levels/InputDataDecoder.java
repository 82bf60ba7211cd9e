package lorviDex.levels;

import lorviDex.channel5.Channel;
import lorviDex.console2.MeterReader.LevelMeter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.routing.BusRouteConfig;

/**
 * Writes a block of levels read from a metering packet into the meters of a group of channels:
 * one level for each channel of the group, in channel order.
 */
public final class InputDataDecoder {
	private final ConsoleBase<?> console;

	public InputDataDecoder(ConsoleBase<?> console) {
		this.console = console;
	}

	/** Reads one level per channel of the group and hands it to the source for that channel. */
	public void apply(BusRouteConfig group, MeterSource source, LevelMeter reader) {
		// Resets any list source to its first entry for this block.
		source.start();
		for (int i = 0; i < group.count; i++) {
			// A level is read for every slot, even one past the console's channels, so the reader
			// stays in step with the packet.
			float level = reader.next();
			int index = group.offset + i;
			// Slots beyond the console's channel count are read and dropped.
			if (index < console.channels.length) {
				Channel channel = console.channels[index];
				source.write(channel, level);
			}
		}
	}
}
