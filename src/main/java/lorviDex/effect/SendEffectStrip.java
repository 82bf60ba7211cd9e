package lorviDex.effect;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ops.OpTable;
import lorviDex.processing.ProcessingContext;
import lorviDex.routing.BusRouteConfig;
import lorviDex.wingdiscovery.WingLabels;

/**
 * The builder of one channel strip whose sections the component factories build.
 */
public abstract class SendEffectStrip extends NodeBuilder<ConsoleBase<?>> {
    /** Builds the parameter paths of this strip. */
    public final WingLabels idGen;

    public SendEffectStrip(NodeBatch<ConsoleBase<?>> builder, BusRouteConfig bus, OpTable resolver) {
        super(builder, bus, resolver);
        this.idGen = new WingLabels(this);
    }
}
