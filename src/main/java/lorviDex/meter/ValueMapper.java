package lorviDex.meter;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.routing.BusRouteConfig;

/**
 * Hands the values of a state frame to the channels of a console: a bus's record holds one value
 * per channel of the bus, in channel order.
 */
public final class ValueMapper {
	private final ConsoleBase<?> console;

	public ValueMapper(ConsoleBase<?> console) {
		this.console = console;
	}

	/** Reads one value per channel of the bus and applies each with the codec. */
	public void map(BusRouteConfig bus, ValueCodec codec, FloatReader reader) {
		Channel[] channels = console.channels;
		// One value per channel of the bus, in bus order starting at bus.offset.
		for (int i = 0; i < bus.count; i++) {
			int index = bus.offset + i;
			// A channel outside the console's list is passed as null so its value is still read
			// past.
			codec.apply(channels != null && index < channels.length ? channels[index] : null, reader);
		}
	}
}
