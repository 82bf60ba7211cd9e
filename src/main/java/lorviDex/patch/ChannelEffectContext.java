package lorviDex.patch;

import lorviDex.fxrack.EffectContext;

/**
 * An effect slot as the channel-strip models (e.g. the vintage channel) receive it; every
 * EffectContext is one.
 */
public interface ChannelEffectContext {

    /** The slot itself. */
    EffectContext getSource();
}
