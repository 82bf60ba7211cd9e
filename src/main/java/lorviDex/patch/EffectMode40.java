package lorviDex.patch;

import lorviDex.effect.EffectModule;
import lorviDex.effect.ModuleSlot;
import lorviDex.dynamics7.ModulatorFactory;

/**
 * Effect mode 40 of the channel effect slots. Nothing in the program declares its parameters, so
 * it is built as the slot for an undeclared mode: a {@link ModuleSlot} on its module, which also
 * keeps the modulator factory it is given.
 */
public final class EffectMode40 extends ModuleSlot {

    public final ModulatorFactory modulators;

    /**
     * The factory is stored as given with no null check, so modulators can be null.
     */
    public EffectMode40(EffectModule module, ModulatorFactory modulators) {
        super(module);
        this.modulators = modulators;
    }
}
