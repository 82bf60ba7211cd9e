package lorviDex.patch;

import lorviDex.effect.EffectModule;
import lorviDex.effect.ModuleSlot;

/**
 * Effect mode 08 of the channel effect slots. Nothing in the program declares its parameters, so
 * it is built as the slot for an undeclared mode: a {@link ModuleSlot} on its module.
 */
public final class EffectMode08 extends ModuleSlot {

    public EffectMode08(EffectModule module) {
        // Passes the module straight on. This mode adds no parameters of its own.
        super(module);
    }
}
