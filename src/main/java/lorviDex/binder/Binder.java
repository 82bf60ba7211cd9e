package lorviDex.binder;

import lorviDex.channel5.Channel;

/**
 * Puts a value read from a source onto a channel (for example its input or output meter curve).
 * Binders can wrap each other to convert the value on the way.
 */
public interface Binder {

    /** Reads the value from the source and applies it to the channel. */
    void apply(Channel channel, ValueSource source);

    /** A binder that maps a level onto the channel through a fixed scale. */
    interface Scaler extends Binder {
    }
}
