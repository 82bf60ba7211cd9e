package lorviDex.endpoint;

import lorviDex.node.Node2;

/**
 * The cell that stands for a channel's send target (cell id -2).
 */
public final class SendsCell implements Node2 {

    @Override
    public String toString() {
        // A fixed label, the same for every instance of this cell.
        return "Sends";
    }
}
