package lorviDex.patch;

import lorviDex.fxrack.EffectContext;

/**
 * An effect slot as the speaker processor model receives it; every EffectContext is one.
 */
public interface SpeakerContext {

    /** The slot itself. */
    EffectContext getSource();
}
