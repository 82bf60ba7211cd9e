package lorviDex.endpoint;

import lorviDex.node.Node2;

/**
 * The cell that stands for a channel's direct source (cell id -4).
 */
public final class DirectCell implements Node2 {

    @Override
    public String toString() {
        // A fixed label, the same for every instance of this cell.
        return "Direct";
    }
}
