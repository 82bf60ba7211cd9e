package lorviDex.routes;

import java.util.BitSet;

/**
 * Which buses of a console are routed, by bus index: a send to a routed bus is active. The set is
 * empty until the console's model fills it (rulings 3: nothing in the tree reports it yet).
 */
public final class BusRouting {
    /** The indices of the routed buses. */
    public final BitSet routed = new BitSet();

    /** Whether the bus of the index is routed. */
    public boolean isRouted(int index) {
        return index >= 0 && routed.get(index);
    }
}
