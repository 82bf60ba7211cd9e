package lorviDex.devices;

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

    public DeviceBase(T module) {
        super(module);
        this.effect = module;
    }

    /** Adds a parameter under the key; the same as addNamedProperty. */
    protected final Param register(String key, Property<?> property) {
        return addNamedProperty(key, property);
    }

    /** Adds a parameter under the typed key; the same as addTypedProperty. */
    protected final <V> Param register(TypedKey<V> key, Property<V> property) {
        return addTypedProperty(key, property);
    }
}
