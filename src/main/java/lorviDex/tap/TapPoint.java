package lorviDex.tap;

import lorviDex.datamodel.ContainerNode;
import lorviDex.observe.Property;
import lorviDex.proc.ProcessorKeys;

/**
 * One tap of a strip's tap group: the point where the strip feeds a bus. The bus config of the
 * channel of that bus finds the tap by {@link #busIndex} and mirrors its setting with
 * {@link #binding}.
 */
public class TapPoint extends ContainerNode {
    /** Index of the bus the tap feeds. */
    public final int busIndex;

    /** The tap's integer setting (where on the strip it taps); null while the tap has none. */
    public Property<Integer> binding;

    public TapPoint(int busIndex) {
        super(String.valueOf(busIndex));
        this.busIndex = busIndex;
    }

    /** Sets the tap's setting and shows it under the route key. */
    public void setRouting(Property<Integer> routing) {
        binding = routing;
        addTypedProperty(ProcessorKeys.BusRouting.route, routing);
    }
}
