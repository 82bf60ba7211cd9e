package lorviDex.reference;

import java.util.List;
import java.util.Objects;

import lorviDex.annotations.FieldOption;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model.ModelRoot;
import lorviDex.routing.BusRouteConfig;

/**
 * Stored reference to one channel: the type of its bus and its position within that bus. It
 * survives saving and loading, and is turned back into the live channel with resolve.
 */
public class ChannelReference {
	/** Type of the channel's bus, as in BusRouteConfig.type. */
	@FieldOption(description = "type")
	public int type;
	/** Position of the channel within its bus, starting at 0. */
	@FieldOption(description = "index")
	public int index;

	public ChannelReference() {
	}

	public ChannelReference(int type, int index) {
		this.type = type;
		this.index = index;
	}

	/**
	 * Finds the channel on the given console.
	 * @throws ResolveException when the console has no model yet or no bus of this type
	 * @throws LookupException when the bus has no channel at this position
	 */
	public final Channel resolve(ModelRoot root, ConsoleBase<?> console) throws ResolveException, LookupException {
		if (root == null || console.model == null || console.channels == null) {
			throw new ResolveException("Console model not loaded");
		}
		BusRouteConfig bus = null;
		for (BusRouteConfig b : console.model.getBuses()) {
			if (b.type == type && b.enabled) {
				bus = b;
				break;
			}
		}
		if (bus == null) {
			throw new ResolveException("Channel type not available: " + BusRouteConfig.describe(type));
		}
		List<Channel> channels = console.createPresenter(bus);
		if (index < 0 || index >= channels.size()) {
			throw new LookupException("Channel " + (index + 1) + " of type " + BusRouteConfig.describe(type) + " not available");
		}
		return channels.get(index);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ChannelReference that = (ChannelReference) o;
		return type == that.type && index == that.index;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, index);
	}

	@Override
	public String toString() {
		return BusRouteConfig.describe(type) + " " + (index + 1);
	}

	/** The console has no bus of the referenced type. */
	public static class ResolveException extends Exception {
		public ResolveException(String message) {
			super(message);
		}
	}

	/** The referenced bus exists but has no channel at the referenced position. */
	public static class LookupException extends Exception {
		public LookupException(String message) {
			super(message);
		}
	}
}
