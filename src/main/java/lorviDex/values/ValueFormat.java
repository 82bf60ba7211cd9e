package lorviDex.values;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of the values a node factory's value page shows, by position. A position without a
 * name shows its number, counted from one.
 */
public final class ValueFormat {
    private final List<String> names = new ArrayList<>();

    /** Adds the name of the next value; returns this format. */
    public ValueFormat add(String name) {
        names.add(name);
        return this;
    }

    /** The name of the value at the position. */
    public String nameOf(int index) {
        // Positions out of range, negative ones included, fall back to the number; index 2 with
        // two names gives "Value 3". A null name added is returned as null.
        if (index >= 0 && index < names.size()) {
            return names.get(index);
        }
        return "Value " + (index + 1);
    }
}
