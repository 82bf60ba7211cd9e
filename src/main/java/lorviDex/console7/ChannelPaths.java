/*
 * Builds the address strings for one channel node. getPath maps the bus type code in the node's
 * spec to a prefix plus a one-based index. getSoloPath instead numbers the channel across all
 * buses, adding getChannelOffset (the summed counts of the buses listed before the node's own bus)
 * to the node index. The Describer text methods all return empty strings.
 */
package lorviDex.console7;

import lorviDex.routing.BusRouteConfig;
import lorviDex.format.Formatter2;
import lorviDex.mixer7.MixerBase;
import lorviDex.builder.NodeBuilder;
import lorviDex.dispatch2.Describer;

import java.util.ArrayList;
import java.util.List;

public class ChannelPaths implements Describer {
	protected final NodeBuilder<?> channel;

	public ChannelPaths(NodeBuilder<?> channel) {
		this.channel = channel;
	}

	public String getPath() {
		// bus type codes of BusRouteConfig.type
		switch (channel.spec.type) {
			// Indexes are zero-based, so index 0 becomes padTwo(1); only the DCA case below skips
			// padTwo.
			case 0:					return	"/ch/"+ Formatter2.padTwo(channel.index + 1);
			case 1:					return	"/auxin/"+ Formatter2.padTwo(channel.index + 1);
			case 3:					return	"/fxrtn/"+ Formatter2.padTwo(channel.index + 1);
			case 4:					return	"/bus/"+ Formatter2.padTwo(channel.index + 1);
			// Index 0 gives "/main/st" and any other index gives "/main/m".
			case 6:					return	channel.index == 0 ? "/main/st" : "/main/m";
			case 7:					return	"/mtx/"+ Formatter2.padTwo(channel.index + 1);
			case 8:					return	"/dca/"+ (channel.index + 1);
		}
		// Type codes with no case here, such as 2 or 5, give null.
		return null;
	}

	public String getSoloPath() {
		// Example: if inputBus.count is 32 and the node is auxBus index 0, the offset is 32 and
		// the solo number is padTwo(33).
		int chan = getChannelOffset() + channel.index;
		return "/-stat/solosw/"+ Formatter2.padTwo(chan + 1);
	}

	/**
	 * Buses are walked in a fixed order: input, aux, fx return, mix, matrix, main, dca. The match
	 * uses identity (==), so the node's spec must be the same object as one of these fields;
	 * otherwise the result is -1.
	 */
	protected int getChannelOffset() {
		MixerBase spec = channel.layout;
		BusRouteConfig target = channel.spec;
		List<BusRouteConfig> buses;

		(buses = new ArrayList<BusRouteConfig>()).add(spec.inputBus);
		buses.add(spec.auxBus);
		buses.add(spec.fxReturnBus);
		buses.add(spec.mixBus);
		buses.add(spec.matrixBus);
		buses.add(spec.mainBus);
		buses.add(spec.dcaBus);

		int count = 0;
		for (BusRouteConfig bus : buses) {
			BusRouteConfig route;

			if ((route = bus) == target) {
				return count;
			}
			count += route.count;
		}
		return -1;
	}

	@Override public final String getName() { return ""; }
	@Override public final String getLabel() { return ""; }
	@Override public final String getEntryName(int index) { return ""; }
	@Override public final String getEntryLabel(int index) { return ""; }
	@Override public final String getDescription() { return ""; }
}
