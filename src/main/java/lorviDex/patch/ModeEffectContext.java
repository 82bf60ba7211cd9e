package lorviDex.patch;

import lorviDex.fxrack.EffectContext;

/**
 * An effect slot as the models beyond the base list (e.g. the stereo imager) receive it; every
 * EffectContext is one.
 */
public interface ModeEffectContext {

    /** The slot itself. */
    EffectContext getSource();
}
