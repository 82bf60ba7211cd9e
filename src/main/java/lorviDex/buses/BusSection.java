package lorviDex.buses;

import lorviDex.routing.BusRouteConfig;

/**
 * Contiguous buses that share a prefix, laid out as one section of the channel list.
 */
public class BusSection {
    public final BusRouteConfig bus;
    public final String prefix;
    public int offset;
    public int width;

    public BusSection(BusRouteConfig bus) {
        this.bus = bus;
        // Copied at construction. offset and width can be changed later without touching the bus.
        this.prefix = bus.prefix;
        this.offset = bus.offset;
        this.width = bus.count;
    }
}
