package lorviDex.linked;

import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;

/**
 * An effect module linked to another one of its chain (e.g. the second half of a stereo pair),
 * which loads its presets through the preset manager of the chain as a wrapped bank.
 */
public abstract class LinkedModule extends EffectModule {

    /** The module this one is linked to. */
    public final EffectModule partner;

    public LinkedModule(EffectChain<?> chain, int index, EffectModule partner) {
        super(chain, index);
        // The partner is set once and never changes for the life of the module.
        this.partner = partner;
    }
}
