package lorviDex.patch;

import lorviDex.effect.EffectModule;
import lorviDex.effect.ModuleSlot;

/**
 * Effect mode 41 of the channel effect slots. Nothing in the program declares its parameters, so
 * it is built as the slot for an undeclared mode: a {@link ModuleSlot} on its module, which also
 * keeps the values it is given.
 */
public final class EffectMode41 extends ModuleSlot {

    public final int param1;
    public final int param2;
    public final boolean option;

    /**
     * All three values are stored unchanged and unchecked; nothing here limits the range of param1
     * or param2.
     */
    public EffectMode41(EffectModule module, int param1, int param2, boolean option) {
        super(module);
        this.param1 = param1;
        this.param2 = param2;
        this.option = option;
    }
}
