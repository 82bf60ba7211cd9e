package lorviDex.proc;

import lorviDex.builder.NodeBuilder;
import lorviDex.channel6.TypedFactoryChannel;

/**
 * A section builder of the channel-context consoles; it builds like any other typed channel
 * section.
 */
public abstract class ProcessorFactory<T, B extends NodeBuilder<?>> extends TypedFactoryChannel<T, B> {
    public ProcessorFactory(B factory) {
        // The builder goes unchanged to the typed channel, which does all the building.
        super(factory);
    }
}
