package lorviDex.devices;

import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.TypedKey;
import lorviDex.effect.EffectNode;
import lorviDex.fx.EffectBase;
import lorviDex.observe.Property;
import lorviDex.params.Param;

/**
 * Shared base for send-strip devices.
 */
public abstract class DeviceBase<T extends EffectBase> extends EffectNode<T> {
    /** The effect slot this device edits; the same object as {@link #module}. */
    protected final T effect;
    /** The effect slot again, under the name the panel devices use. */
    protected final T host;

    public DeviceBase(T module) {
        super(module);
        this.effect = module;
        this.host = module;
    }

    /** Adds a parameter under the key; the same as addNamedProperty. */
    protected final Param register(String key, Property<?> property) {
        return addNamedProperty(key, property);
    }

    /** Adds a parameter under the typed key; the same as addTypedProperty. */
    protected final <V> Param register(TypedKey<V> key, Property<V> property) {
        return addTypedProperty(key, property);
    }

    /** Adds a parameter under the key; the same as register. */
    protected final Param addParam(String key, Property<?> property) {
        return addNamedProperty(key, property);
    }

    protected final <V> Param addParam(TypedKey<V> key, Property<V> property) {
        return addTypedProperty(key, property);
    }

    /** Adds a parameter under the key; the same as register. */
    protected final Param bind(String key, Property<?> property) {
        return addNamedProperty(key, property);
    }

    /** Adds a parameter under the key; the same as register. */
    protected final Param addControl(String key, Property<?> property) {
        return addNamedProperty(key, property);
    }

    /**
     * Adds a group of parameters (e.g. the "ch" group of a two-channel effect) as a child node;
     * a group already there under the same key is replaced.
     */
    protected final void addGroup(ContainerNode group, boolean test) {
        add2(group, test);
    }
}
