package lorviDex.processing;

import lorviDex.host.ProcessorHost;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.routing.BusRouteConfig;
import lorviDex.sizing.ChannelSize;

/**
 * The name and colour manager of one channel of a bus, as the mixer factory binds it: the
 * channel's position in the manager's table, worked out as {@link ChannelSize} does.
 */
public class ColourNameManager extends ChannelSize {
	public ColourNameManager(ChannelLayout owner, ProcessorHost manager, BusRouteConfig route, int slot) {
		// All position math is in ChannelSize; the slot goes through unchanged.
		super(owner, manager, route, slot);
	}
}
