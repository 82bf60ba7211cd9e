package lorviDex.routes;

import java.util.BitSet;

/**
 * Which channels of a console are routed, by channel index: a send to a routed channel is active.
 * The console's model fills it from its layout's routes (layout6.HdLayout).
 */
public final class BusRouting {
    /** The indices of the routed channels. */
    public final BitSet routed = new BitSet();

    /** Whether the channel of the index is routed. */
    public boolean isRouted(int index) {
        // A negative index counts as not routed, since BitSet.get would throw on it.
        return index >= 0 && routed.get(index);
    }
}
