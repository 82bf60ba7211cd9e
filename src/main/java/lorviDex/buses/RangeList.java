package lorviDex.buses;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The sections of a layout, in channel order.
 */
public class RangeList<T> extends ArrayList<T> {
    public RangeList(Collection<? extends T> items) {
        // Copies the items in the given collection's iteration order.
        super(items);
    }
}
