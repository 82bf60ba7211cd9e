package lorviDex.fxbase;

import lorviDex.fxrack.EffectContext;

/**
 * An effect slot as the dynamic EQ model receives it; every EffectContext is one.
 */
public interface DeqContext {

    /** The slot itself. */
    EffectContext getSource();
}
