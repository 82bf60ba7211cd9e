package lorviDex.effect;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.busconfig.BusConfig;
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
    /** The buses the strip's sends go to: the mains, buses and matrices of its console's model. */
    public final BusConfig.StripBuses busConfig;

    public SendEffectStrip(NodeBatch<ConsoleBase<?>> builder, BusRouteConfig bus, OpTable resolver) {
        super(builder, bus, resolver);
        // WingLabels gets this strip before busConfig is set, so it must not read busConfig while
        // constructing.
        this.idGen = new WingLabels(this);
        // The buses come from context.model, which is reachable only once super has run.
        this.busConfig = new BusConfig.StripBuses(context.model.mainBus, context.model.mixBus, context.model.matrixBus);
    }
}
