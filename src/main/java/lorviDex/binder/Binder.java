package lorviDex.binder;

import lorviDex.channel5.Channel;

/**
 * Puts a value read from a source onto a channel (for example its input or output meter curve).
 * Binders can wrap each other to convert the value on the way.
 */
public interface Binder {

    /** Reads the value from the source and applies it to the channel. */
    void apply(Channel channel, ValueSource source);

    /**
     * A binder that puts a gain reduction onto a meter of the channel's dynamics; the reading is in
     * dB, 0 to -40, as the meter map's scaler (connect.MixSession) gives it.
     */
    interface Scaler extends Binder {
    }

    /**
     * Makes the scaler for the first reduction an input sends, ahead of its compressor's: it shows
     * on the meter of the channel's gate.
     */
    final class GainMapping {
        public Scaler create() {
            // The reading is put on the gate meter unchanged, in dB from 0 to -40.
            return (channel, source) -> channel.gate.meter.setValue(source.read());
        }
    }

    /**
     * Makes the scaler for the compressor's reduction: it shows on the meter of the channel's
     * dynamics. The main has no compressor section (strip2.ChannelRoutes), so its reading is left.
     */
    final class LevelMapping {
        public Scaler create() {
            return (channel, source) -> {
                float reduction = source.read();
                // The main has no dynamics section, so its reading is read and then dropped.
                if (channel.dynamics != null) channel.dynamics.meter.setValue(reduction);
            };
        }
    }
}
