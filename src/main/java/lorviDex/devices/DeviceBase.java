package lorviDex.devices;

import lorviDex.effect.EffectNode;
import lorviDex.fx.EffectBase;

/**
 * Shared base for send-strip devices.
 */
public abstract class DeviceBase<T extends EffectBase> extends EffectNode<T> {

    public DeviceBase(T module) {
        super(module);
    }
}
