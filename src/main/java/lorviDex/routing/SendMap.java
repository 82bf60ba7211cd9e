package lorviDex.routing;

import lorviDex.mixer14.ChannelLayout;

/**
 * Addresses of one position (one source) of a send matrix in the console object it is bound to:
 * its fixed addresses, one entry per send, and per-channel tables of names, colours, routes and
 * links, laid out as in {@link AuxMap}. In the per-channel tables each channel takes one block of
 * {@link #strideFor} entries, one per position.
 */
public abstract class SendMap extends AuxMap {

	protected SendMap(ChannelLayout layout, BusRouteConfig group, int offset) {
		super(layout, group);
		// Set after super() returns, so AuxMap's constructor still sees the default offset.
		this.offset = offset;
	}

	/**
	 * Number of table entries each channel of the given bus takes: one per position of the matrix,
	 * i.e. the channel count of the matrix's bus.
	 */
	@Override
	public int strideFor(BusRouteConfig bus) {
		// This is the same for every bus passed in. With a matrix bus of 8 channels, each channel
		// of any bus takes 8 entries.
		return group.count;
	}
}
