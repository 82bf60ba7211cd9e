package lorviDex.fxbase;

import lorviDex.fxrack.EffectContext;

/**
 * An effect slot as the channel-strip models (e.g. the even channel) receive it; every
 * EffectContext is one.
 */
public interface ChannelStripContext {

    /** The slot itself. */
    EffectContext getSource();
}
