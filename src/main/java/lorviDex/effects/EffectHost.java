package lorviDex.effects;

import lorviDex.fxrack.EffectContext;

/**
 * An effect slot as the mastering model receives it; every EffectContext is one.
 */
public interface EffectHost {

    /** The slot itself. */
    EffectContext getSource();
}
