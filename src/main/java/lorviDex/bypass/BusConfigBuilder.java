package lorviDex.bypass;

import lorviDex.datamodel.ContainerNode;
import lorviDex.layout5.ModuleBuilder;
import lorviDex.observe.Property;

/**
 * The bus configuration of a channel (slot 21): the bus config value, the first parameter of the
 * slot, shown under "mode". The channel builder gives the group its key and label.
 */
public final class BusConfigBuilder extends ContainerNode {
    /** The bus config value. */
    public final Property<Integer> mode;

    public BusConfigBuilder(ModuleBuilder builder) {
        // Parameter 0 of slot 21, starting at 0.
        mode = builder.register(builder.context.adapters.createInt(builder.slotKey(21, 0), 0));
        // The value is listed under "mode" in the group.
        addNamedProperty("mode", mode);
    }
}
