package lorviDex.routing;

import lorviDex.mixer14.ChannelLayout;

/**
 * Addresses of one position of an input-side mixer (its base, mode, channel and entries) in the
 * console object it is bound to. The offset is the position's distance from the first position;
 * subclasses add it to their fixed addresses.
 */
public abstract class InputMap extends RouteMap {

	/** The layout the addresses are worked out from. */
	protected final ChannelLayout layout;

	/** The bus the position belongs to. */
	protected final BusRouteConfig group;

	/** The position's offset, added to every address. */
	protected int offset;

	protected InputMap(ChannelLayout layout, BusRouteConfig group, int offset) {
		this.layout = layout;
		this.group = group;
		// The offset is stored as given and subclasses add it to their fixed addresses, so 0 means
		// the first position.
		this.offset = offset;
	}

	public abstract int baseAddress();

	public abstract int modeAddress();

	public abstract int channelAddress(int channel);

	public abstract int entryAddress(int entry);

	/** As a channel source: the channel and entry addresses. */
	@Override
	public int channelOffset(int channel) {
		// Channel and entry lookups map straight onto the subclass addresses. The tertiary base,
		// bank offset and all name lookups keep RouteMap's -1 and null.
		return channelAddress(channel);
	}

	@Override
	public int stepOffset(int step) {
		return entryAddress(step);
	}
}
