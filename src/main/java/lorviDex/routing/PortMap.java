package lorviDex.routing;

import lorviDex.mixer14.ChannelLayout;

/**
 * Addresses of one port position (its base and mode) in the console object it is bound to. The
 * offset is the position's distance from the first position; subclasses add it to their fixed
 * addresses.
 */
public abstract class PortMap extends RouteMap {

	/** The layout the addresses are worked out from. */
	protected final ChannelLayout layout;

	/** The position's offset, added to every address. */
	protected int offset;

	protected PortMap(ChannelLayout layout, int offset) {
		this.layout = layout;
		// Only base and mode are declared, so as a channel source this keeps RouteMap's -1 and
		// null for every other lookup.
		this.offset = offset;
	}

	public abstract int baseAddress();

	public abstract int modeAddress();
}
