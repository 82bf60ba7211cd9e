package lorviDex.strips;

import lorviDex.mixer14.ChannelLayout;
import lorviDex.offsetmap.FixedOffsetMap;
import lorviDex.routing.BusRouteConfig;

/**
 * The strip of a GLD FX send (console2.NodeFactory): the fixed offset map of the send on its bus,
 * as the sibling family's factory addresses its FX sends.
 */
public class LinkedStrip extends FixedOffsetMap implements Strip {

	/**
	 * Passes the layout, bus and channel unchanged to the fixed offset map; this strip adds no
	 * state of its own.
	 */
	public LinkedStrip(ChannelLayout layout, BusRouteConfig bus, int channel) {
		super(layout, bus, channel);
	}
}
