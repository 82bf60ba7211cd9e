package lorviDex.effectcore;

import lorviDex.fxrack.EffectContext;

/**
 * An effect slot as the bus channel model receives it; every EffectContext is one.
 */
public interface EffectInit {

    /** The slot itself. */
    EffectContext getSource();
}
