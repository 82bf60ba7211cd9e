/*
 * Holds a list of source-to-target channel address routes and looks up a target by linear search.
 */
package lorviDex.surface;

import lorviDex.address.ChannelAddress;

import java.util.ArrayList;
import java.util.List;

public final class RoutingTable {
    public int index = -1;
    public final List<RoutingEntry> entries = new ArrayList<>();

    /**
     * Returns the target of the first entry whose source equals source, or null when none does;
     * duplicate sources resolve to the earliest entry.
     */
    public final ChannelAddress findTarget(ChannelAddress source) {
        if (entries.isEmpty()) {
            return null;
        }
        for (RoutingEntry entry : entries) {
            RoutingEntry match;
            if ((match = entry).source.equals(source)) {
                return match.target;
            }
        }
        return null;
    }

    public static final class RoutingEntry {
        public int index = -1;
        public ChannelAddress source;
        public ChannelAddress target;

        public RoutingEntry() {
        }

        public RoutingEntry(ChannelAddress source, ChannelAddress target) {
            this.source = source;
            this.target = target;
        }
    }
}
