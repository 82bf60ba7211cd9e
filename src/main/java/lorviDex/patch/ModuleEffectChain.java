package lorviDex.patch;

import lorviDex.dl.profile.BaseProfile;
import lorviDex.effect.ModuleSlot;
import lorviDex.fxchain.ConsoleEffectChain;
import lorviDex.module.ModuleBase;

/**
 * The effect chain of a module console: one effect slot for each of its FX send buses. Nothing in
 * the program declares the effects of these slots, so every slot holds the slot for an undeclared
 * mode (a {@link ModuleSlot}) and offers no effect types; the mode stays 0 (the slots of
 * {@link ConsoleEffectChain}).
 */
public final class ModuleEffectChain extends ConsoleEffectChain {

    public ModuleEffectChain(ModuleBase console) {
        // The slot count is the profile's FX bus count. The cast throws ClassCastException when
        // the console model is not a BaseProfile.
        super(((BaseProfile) console.model).fxBuses.count);
    }
}
