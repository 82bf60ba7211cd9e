package lorviDex.strips;

import lorviDex.mixer14.ChannelLayout;
import lorviDex.offsetmap.SecondaryOffsetMap;
import lorviDex.routing.BusRouteConfig;

/**
 * The strip of a GLD mix bus (console2.NodeFactory): the secondary offset map of the bus, as the
 * sibling family's factory addresses its mix, matrix, main and group buses.
 */
public class MixStrip extends SecondaryOffsetMap implements Strip {

	/**
	 * Hands the layout, bus config and bus index unchanged to the secondary offset map; nothing
	 * else is kept here.
	 */
	public MixStrip(ChannelLayout layout, BusRouteConfig bus, int index) {
		super(layout, bus, index);
	}
}
