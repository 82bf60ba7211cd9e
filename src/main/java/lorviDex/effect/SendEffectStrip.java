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
    /** The console, under the name the component factories use for it. */
    public final ConsoleBase<?> host;
    /** The console's dispatcher, which the parameters are registered with. */
    public final Dispatcher automation;
    /** Builds the parameter paths of this strip. */
    public final WingLabels idGen;
    /** The console's value types of the strip's parameters (the builder's style), under the name the sections use. */
    public final ProcessingContext params;

    public SendEffectStrip(NodeBatch<ConsoleBase<?>> builder, BusRouteConfig bus, OpTable resolver) {
        super(builder, bus, resolver);
        this.host = context;
        this.automation = factory;
        this.idGen = new WingLabels(this);
        this.params = style;
    }
}
