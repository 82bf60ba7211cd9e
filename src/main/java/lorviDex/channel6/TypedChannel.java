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
    /** The same builder, under the names the section builders use for it. */
    protected final B owner;
    protected final B processor;
    protected final B module;
    protected final B channelNode;
    protected final B node;
    protected final B strip;
    protected final B builder;
    /** The console the channel belongs to. */
    protected final ConsoleBase<?> console;
    /** The console again, under the names the section builders use for it. */
    protected final ConsoleBase<?> channel;
    protected final ConsoleBase<?> context;
    protected final ConsoleBase<?> mixer;
    /** Registers the parameters with the console connection. */
    protected final Dispatcher automation;
    protected final Dispatcher registry;
    protected final Dispatcher dispatcher;
    protected final Dispatcher events;
    /** Makes the parameters. */
    protected final AdapterFactory paramFactory;
    /** The console's value ranges and defaults for the parameters. */
    protected final ProcessingContext channelInput;
    protected final ProcessingContext defaults;
    protected final ProcessingContext ranges;
    protected final ProcessingContext strings;
    protected final ProcessingContext resources;
    protected final ProcessingContext params;

    public TypedChannel(B factory) {
        this.factory = factory;
        this.owner = factory;
        this.processor = factory;
        this.module = factory;
        this.channelNode = factory;
        this.node = factory;
        this.strip = factory;
        this.builder = factory;
        this.console = factory.context;
        this.channel = factory.context;
        this.context = factory.context;
        this.mixer = factory.context;
        this.automation = factory.factory;
        this.registry = factory.factory;
        this.dispatcher = factory.factory;
        this.events = factory.factory;
        this.paramFactory = console.metering;
        this.channelInput = factory.style;
        this.defaults = factory.style;
        this.ranges = factory.style;
        this.strings = factory.style;
        this.resources = factory.style;
        this.params = factory.style;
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
     * A parameter at the path whose value is one of the given choices (the list may be null when
     * a binding supplies it later), registered with the console like a float control.
     */
    protected final Property<Float> createChoice(String path, Choices choices) {
        return createFloatControl(path, choices);
    }

    /**
     * An on/off parameter at the path, registered with the console.
     */
    protected final Property<Boolean> createBoolControl(String path, boolean defValue) {
        Property<Boolean> property = paramFactory.createBoolean(path, defValue);
        automation.register(property);
        return property;
    }

    /** The float control of {@link #createFloatControl}, under the name the section builders use. */
    protected final Property<Float> param(String path, Choices range) {
        return createFloatControl(path, range);
    }

    /** The on/off control of {@link #createBoolControl}, under the name the section builders use. */
    protected final Property<Boolean> param(String path, boolean defValue) {
        return createBoolControl(path, defValue);
    }

    /** The float control of {@link #createFloatControl}, under the name the ducker builders use. */
    protected Property<Float> createParam(String path, Choices range) {
        return createFloatControl(path, range);
    }

    /** The float control of {@link #createFloatControl}, under the name the envelope builders use. */
    protected final Property<Float> createHolder(String path, Choices range) {
        return createFloatControl(path, range);
    }

    /** The float control of {@link #createFloatControl}, under the name the limiter builders use. */
    protected final Property<Float> createControl(String path, Choices range) {
        return createFloatControl(path, range);
    }

    /** The float control of {@link #createFloatControl}, under the name the address-keyed builders use. */
    protected final Property<Float> value(String path, Choices range) {
        return createFloatControl(path, range);
    }

    /** The float control of {@link #createFloatControl}, under the name the message-path builders use. */
    protected final Property<Float> bindParam(String path, Choices range) {
        return createFloatControl(path, range);
    }

    /** The on/off control of {@link #createBoolControl}, under the name the message-path builders use. */
    protected final Property<Boolean> bindParam(String path, boolean defValue) {
        return createBoolControl(path, defValue);
    }
}
