package lorviDex.devices;

import lorviDex.effect.EffectNode;
import lorviDex.fx.EffectBase;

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
}
