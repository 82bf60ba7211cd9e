package lorviDex.context;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;

/**
 * The builder of one channel that the processor factories build their sections for.
 */
public abstract class ChannelContext extends NodeBuilder<ConsoleBase<?>> {
    public ChannelContext(NodeBatch<ConsoleBase<?>> builder, BusRouteConfig bus, OpTable resolver) {
        super(builder, bus, resolver);
    }
}
