package lorviDex.proc;

import lorviDex.builder.NodeBuilder;
import lorviDex.channel6.TypedChannel;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;

/**
 * A section builder of the channel-context consoles; it builds like any other typed channel
 * section.
 */
public abstract class ProcessorFactory<T, B extends NodeBuilder<?>> extends TypedChannel<T, B> {
    public ProcessorFactory(B factory) {
        super(factory);
    }

    /**
     * A plain on/off parameter at the path (a bypass, gate or phase switch), registered with the
     * console like the other section controls.
     */
    protected final Property<Boolean> createPlain(String path, boolean defValue) {
        return createBoolControl(path, defValue);
    }

    /**
     * A float parameter at the path in the given range (a gain, time or frequency of the
     * processor), registered with the console like the other section controls.
     */
    protected final Property<Float> createParam(String path, Choices range) {
        return createFloatControl(path, range);
    }
}
