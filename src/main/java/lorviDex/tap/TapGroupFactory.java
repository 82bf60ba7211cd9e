package lorviDex.tap;

import lorviDex.builder.NodeBuilder;
import lorviDex.proc.ProcessorFactory;

/**
 * Builds the tap section of a strip.
 */
public abstract class TapGroupFactory<C extends NodeBuilder<?>> extends ProcessorFactory<TapGroup, C> {

    public TapGroupFactory(C factory) {
        super(factory);
    }

    public abstract TapGroup build();
}
