package lorviDex.context;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ops.OpTable;
import lorviDex.reader.ChannelText;
import lorviDex.routing.BusRouteConfig;

/**
 * The builder of one channel that the processor factories build their sections for.
 */
public abstract class ChannelContext extends NodeBuilder<ConsoleBase<?>> {
    /**
     * Builds the parameter paths of the channel being built; it follows the builder's index and
     * bus, so one resolver serves every channel of the bus.
     */
    public final ChannelText resolver;

    public ChannelContext(NodeBatch<ConsoleBase<?>> builder, BusRouteConfig bus, OpTable resolver) {
        super(builder, bus, resolver);
        this.resolver = new ChannelText(this);
    }
}
