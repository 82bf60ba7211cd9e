package lorviDex.storage;

import lorviDex.console2.NodeFactory;
import lorviDex.host.ProcessorHost;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.store.NameStore;
import lorviDex.store.RoutingTable;

/**
 * The named console objects of a console of the layout (its inputs, processors and channel
 * mapper), as the mixer's connection and routing look them up by name.
 */
public final class InputStorage extends NodeFactory implements NameStore {
    private RoutingTable routingTable;

    /** The layout is the console's model. */
    public InputStorage(ChannelLayout layout) {
        super(layout);
    }

    @Override
    public ProcessorHost find(String name) {
        // Every name is looked up through the factory's get.
        return get(name);
    }

    /** The channel mapper: the routing table is bound to the object of that name. */
    @Override
    public RoutingTable getRoutingTable() {
        // The table is made and bound on the first call only. Later calls return the same table,
        // still bound to the object CHANNEL_MAPPER gave on that call.
        if (routingTable == null) {
            routingTable = new RoutingTable();
            routingTable.bind(find(CHANNEL_MAPPER));
        }
        return routingTable;
    }
}
