package lorviDex.model;

import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;

/**
 * What a graph panel (graph.GraphBase) shows of a channel: its name, a line of information under
 * the graph and the meter value the graph plots. Subclasses add the controls of their kind of
 * channel (effects13.BusModel.BusState: level, pan and gain).
 */
public class ChannelState {
    /** Name shown above the graph. */
    public final Property<String> name;
    /** Text shown under the graph; empty for none. */
    public final Property<String> info;
    /** Value the graph plots, 0 to 1. */
    public final Property<Float> meter;

    /**
     * Holds the given properties themselves, not copies of their values; none is checked for null.
     */
    public ChannelState(Property<String> name, Property<String> info, Property<Float> meter) {
        this.name = name;
        this.info = info;
        this.meter = meter;
    }

    /** A state with the name only: empty information, meter at 0. */
    public ChannelState(String name) {
        // Fixed values, not tied to any console: the name as given, info empty, meter 0.
        this(DataAdapter.ofValue(name), DataAdapter.ofValue(""), DataAdapter.ofValue(0f));
    }
}
