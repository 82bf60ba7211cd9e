package lorviDex.layout;

import lorviDex.routing.BusRouteConfig;

/**
 * The channel banks of a console in their flat order, as a channel indexer keeps them (see
 * lorviDex.mixer14.ChannelIndexer): the position of a bus channel among them gives the parameter
 * ids of that channel.
 */
public interface ChannelBanks {

	/** Flat offset of channel {@code index} of the bus among the channels of its bank list. */
	int offsetInBank(BusRouteConfig bus, int index);
}
