package lorviDex.patch;

import lorviDex.effect.EffectModule;
import lorviDex.effect.ModuleSlot;
import lorviDex.dynamics7.ModulatorFactory;

/**
 * Effect mode 39 of the channel effect slots. Nothing in the program declares its parameters, so
 * it is built as the slot for an undeclared mode: a {@link ModuleSlot} on its module, which also
 * keeps the values it is given.
 */
public final class EffectMode39 extends ModuleSlot {

    public final int param1;
    public final ModulatorFactory modulators;

    /**
     * Both values are stored unchecked: param1 may be any int, and a null factory leaves
     * modulators null.
     */
    public EffectMode39(EffectModule module, int param1, ModulatorFactory modulators) {
        super(module);
        this.param1 = param1;
        this.modulators = modulators;
    }
}
