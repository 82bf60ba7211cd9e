package lorviDex.tap;

import lorviDex.context.ChannelContext;
import lorviDex.proc.ProcessorFactory;

/**
 * Builds the tap section of a strip.
 */
public abstract class TapGroupFactory<C extends ChannelContext> extends ProcessorFactory<TapGroup, C> {

    public TapGroupFactory(C factory) {
        super(factory);
    }

    public abstract TapGroup build();
}
