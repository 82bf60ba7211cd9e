package lorviDex.patch;

import lorviDex.effect.EffectModule;
import lorviDex.effect.ModuleSlot;

/**
 * Effect mode 51 of the channel effect slots. Nothing in the program declares its parameters, so
 * it is built as the slot for an undeclared mode: a {@link ModuleSlot} on its module, which also
 * keeps the value it is given.
 */
public final class EffectMode51 extends ModuleSlot {

    public final int param1;

    /**
     * param1 is stored unchanged, and nothing here checks its range.
     */
    public EffectMode51(EffectModule module, int param1) {
        super(module);
        this.param1 = param1;
    }
}
