package lorviDex.context;

import lorviDex.builder.NodeBatch;
import lorviDex.channel9.TrackBase;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ops.OpTable;
import lorviDex.reader.ChannelText;
import lorviDex.routing.BusRouteConfig;

/**
 * The builder of one channel that the processor factories build their sections for: a track whose
 * port is the channel's {@link ChannelText}.
 */
public abstract class ChannelContext<T extends ConsoleBase<?>> extends TrackBase<T, ChannelText> {
    /**
     * Builds the parameter paths of the channel being built; it follows the builder's index and
     * bus, so one resolver serves every channel of the bus.
     */
    public final ChannelText resolver;

    public ChannelContext(NodeBatch<T> builder, BusRouteConfig bus, OpTable resolver) {
        super(builder, bus, resolver);
        this.resolver = new ChannelText(this);
    }
}
