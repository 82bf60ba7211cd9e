package lorviDex.gq;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer11.Mixer;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.scope.ScopeFilter;

public final class ProcessorFactory extends NodeBatch<ConsoleBase<? extends ChannelLayout>> {
    /**
     * Built once from the parent model and shared by every builder this factory creates.
     */
    private final ChannelSpecs specs;

    public ProcessorFactory(Mixer parent, ScopeFilter filter) {
        super(parent, filter);
        specs = new ChannelSpecs((ChannelLayout)parent.model);
    }

    /** The channel builder of another console on the same layout (e.g. the rack consoles). */
    public ProcessorFactory(ConsoleBase<? extends ChannelLayout> parent, ScopeFilter filter) {
        super(parent, filter);
        specs = new ChannelSpecs(parent.model);
    }

    @Override
    public final NodeBuilder<ConsoleBase<? extends ChannelLayout>> createBuilder(BusRouteConfig config) {
        // Identity comparison: only the model's own sides instance gets the reduced
        // LinkedProcessor.
        if (config == ((ChannelLayout)this.context.model).sides) {
            return new LinkedProcessor(this, config, specs);
        } else {
            return new ChannelProcessor(this, config, specs);
        }
    }
}
