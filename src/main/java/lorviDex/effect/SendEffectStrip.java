package lorviDex.effect;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;

/**
 * The builder of one channel strip whose sections the component factories build.
 */
public abstract class SendEffectStrip extends NodeBuilder<ConsoleBase<?>> {
    public SendEffectStrip(NodeBatch<ConsoleBase<?>> builder, BusRouteConfig bus, OpTable resolver) {
        super(builder, bus, resolver);
    }
}
