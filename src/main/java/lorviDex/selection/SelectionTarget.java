package lorviDex.selection;

import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;

/**
 * Where a panel publishes the address of the part it shows when selection following is on, so
 * the selection follows what the user edits: the switch for following and the sink the address
 * goes to.
 */
public final class SelectionTarget {

    /** Receives a published address. */
    public interface Sink {
        void publish(Integer address, Object source);
    }

    /** Whether the selection follows the panels; off until turned on. */
    public final Property<Boolean> enabled = DataAdapter.ofValue(false);
    /** Where the addresses go. */
    public final Sink sink;

    public SelectionTarget(Sink sink) {
        // The sink is fixed for the target's life; only the enabled switch changes.
        this.sink = sink;
    }
}
