package lorviDex.channel6;

import lorviDex.builder.NodeBuilder;
import lorviDex.choice.Choices;
import lorviDex.data.AdapterFactory;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.processing.ProcessingContext;

/**
 * Builds one section (T) of the channel that a node builder (B) is building. The section's
 * parameters are made by the console's parameter factory and registered with the console's
 * dispatcher, so they follow the console.
 */
public abstract class TypedChannel<T, B extends NodeBuilder<?>> {
    /** The builder of the channel. */
    protected final B factory;
    /** The console the channel belongs to. */
    protected final ConsoleBase<?> channel;
    /** Registers the parameters with the console connection. */
    protected final Dispatcher automation;
    /** Makes the parameters. */
    protected final AdapterFactory paramFactory;
    /** The console's value ranges and defaults for the parameters. */
    protected final ProcessingContext channelInput;

    public TypedChannel(B factory) {
        this.factory = factory;
        this.channel = factory.context;
        this.automation = factory.factory;
        this.paramFactory = channel.metering;
        this.channelInput = factory.style;
    }

    /**
     * A float parameter at the path, in the given range, registered with the console.
     */
    protected final Property<Float> createFloatControl(String path, Choices range) {
        Property<Float> property = paramFactory.createFloat(path, range);
        automation.register(property);
        return property;
    }

    /**
     * An on/off parameter at the path, registered with the console.
     */
    protected final Property<Boolean> createBoolControl(String path, boolean defValue) {
        Property<Boolean> property = paramFactory.createBoolean(path, defValue);
        automation.register(property);
        return property;
    }
}
