package lorviDex.address;

import java.util.List;
import java.util.Objects;

import lorviDex.annotations.FieldOption;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.routes.RouteSpec;
import lorviDex.routing.BusRouteConfig;

/**
 * Stored address of one channel: the type of its bus and its position within that bus. Scenes
 * and routing presets keep it, and resolve finds the channel again on the current console.
 */
public class ChannelAddress {
	/** Type of the channel's bus, as in BusRouteConfig.type. */
	@FieldOption(description = "type")
	public int type;
	/** Position of the channel within its bus, starting at 0. */
	@FieldOption(description = "index")
	public int index;

	/**
	 * Leaves both fields at 0, for code that sets them afterwards.
	 */
	public ChannelAddress() {
	}

	public ChannelAddress(int type, int index) {
		this.type = type;
		this.index = index;
	}

	/**
	 * The address of the channel at the given index of the console's channel list (its
	 * RouteInfo.index): the type of the bus holding it and its position within that bus; null when
	 * no bus of the spec holds that index.
	 */
	public static ChannelAddress of(RouteSpec<?> spec, int channelIndex) {
		BusRouteConfig bus = spec.findBusOf(channelIndex);
		if (bus == null) {
			return null;
		}
		// For example, a bus with offset 8 and channel index 10 gives position 2.
		return new ChannelAddress(bus.type, channelIndex - bus.offset);
	}

	/**
	 * Finds the addressed channel on the console.
	 * @throws TypeNotAvailableException when the spec has no bus of this type
	 * @throws ChannelNotAvailableException when the bus has no channel at this position
	 */
	public final Channel resolve(RouteSpec<?> spec, ConsoleBase<?> console) throws TypeNotAvailableException, ChannelNotAvailableException {
		BusRouteConfig bus = spec.findBus(type);
		if (bus == null) {
			throw new TypeNotAvailableException(BusRouteConfig.describe(type));
		}
		List<Channel> channels = console.createPresenter(bus);
		// A negative index, which a hand-built address could have, fails here too.
		if (index < 0 || index >= channels.size()) {
			// The message counts from 1, so index 0 shows as 1, as in toString.
			throw new ChannelNotAvailableException(BusRouteConfig.describe(type) + " " + (index + 1));
		}
		return channels.get(index);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Uses getClass rather than instanceof, so a subclass never equals a plain address.
		if (o == null || getClass() != o.getClass()) return false;
		ChannelAddress that = (ChannelAddress) o;
		return type == that.type && index == that.index;
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal addresses hash alike.
		return Objects.hash(type, index);
	}

	@Override
	public String toString() {
		return BusRouteConfig.describe(type) + " " + (index + 1);
	}

	/** The console has no bus of the addressed type. */
	public static class TypeNotAvailableException extends Exception {
		public TypeNotAvailableException(String message) {
			super(message);
		}
	}

	/** The addressed bus has no channel at the addressed position. */
	public static class ChannelNotAvailableException extends Exception {
		public ChannelNotAvailableException(String message) {
			super(message);
		}
	}
}
