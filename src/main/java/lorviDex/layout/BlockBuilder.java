package lorviDex.layout;

import lorviDex.builder.NodeBuilder;
import lorviDex.data.AdapterFactory;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

/**
 * Builds one block (B) of a track (T): the block's parameters are made by the console's parameter
 * factory and registered with the console connection, so they follow the console. Each subclass
 * makes its block in {@link #build()}.
 */
public abstract class BlockBuilder<B, T extends NodeBuilder<?>> {
    /** The track the block belongs to. */
    protected final T track;
    /** The console of the track. */
    protected final ConsoleBase<?> mixer;
    /** Makes the parameters; the console's parameter factory. */
    protected final AdapterFactory params;
    /** Registers the parameters with the console connection. */
    protected final Dispatcher registry;

    public BlockBuilder(T track) {
        this.track = track;
        // The console, its parameter factory and the connection registry are all taken from the
        // track once, when the builder is made.
        this.mixer = track.context;
        this.params = mixer.metering;
        this.registry = track.factory;
    }

    /**
     * Makes the block, with its parameters registered with the console.
     */
    public abstract B build();

    /**
     * An on/off parameter at the path, registered with the console.
     */
    protected final Property<Boolean> switchParam(String path, boolean defValue) {
        Property<Boolean> property = params.createBoolean(path, defValue);
        // Registered before it is returned, so callers never get a switch that the console
        // connection does not know.
        registry.register(property);
        return property;
    }
}
