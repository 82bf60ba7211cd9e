package lorviDex.routing;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a flat index over a list of buses (the channels of the first bus, then those of the next
 * and so on) to the channels of the console and back: each bus becomes a {@link Source} that
 * starts at the bus's offset in the console's channel list and spans its channel count.
 * <p>
 * The offsets and counts are read when the routing is built, so it is built after the model has
 * laid out its buses.
 */
public final class Routing {
    /** One source per bus, in the order the buses were given. */
    public final List<Source> sources = new ArrayList<>();

    /**
     * Offsets and counts are read once here, so later changes to a bus do not reach its source. An
     * empty bus list gives no sources.
     */
    public Routing(List<BusRouteConfig> buses) {
        for (BusRouteConfig bus : buses) {
            sources.add(new Source(bus.offset, bus.count));
        }
    }

    /** A run of console channels: count channels from index start. */
    public static final class Source {
        public final int start;
        public final int count;

        public Source(int start, int count) {
            this.start = start;
            this.count = count;
        }
    }
}
