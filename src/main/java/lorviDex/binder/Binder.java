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

        /** Linear position 0..1 of a level read in dB from -40 to 0 (the range the readers give). */
        static float toPosition(float db) {
            return Math.max(0f, Math.min(1f, (db + 40f) / 40f));
        }
    }

    /** Makes the scaler for a gain reading: it shows the level on the channel's input curve. */
    final class GainMapping {
        public Scaler create() {
            return (channel, source) -> channel.getInputCurve().setValue(Scaler.toPosition(source.read()));
        }
    }

    /** Makes the scaler for a level reading: it shows the level on the channel's output curve. */
    final class LevelMapping {
        public Scaler create() {
            return (channel, source) -> channel.getOutputCurve().setValue(Scaler.toPosition(source.read()));
        }
    }
}
