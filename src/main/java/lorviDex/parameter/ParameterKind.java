package lorviDex.parameter;

import lorviDex.channel5.Channel;
import lorviDex.model2.PeakValue;

/**
 * The kind of a block of received levels: the point of a channel's signal path the levels were
 * taken at. Each channel of the bus gets one value, a stereo channel two (left, then right).
 * Plainest form (nothing gives the layout): the points after the fader (fader, pan, mute, DCA)
 * fill the channel's output meters, the points before it (send, EQ) its input meters.
 */
public abstract class ParameterKind {
    /** Whether the levels fill the output meters (else the input meters). */
    private final boolean output;

    protected ParameterKind(boolean output) {
        // True sends the levels to curveOut and curveOutAlt; false sends them to curveIn and
        // curveInAlt.
        this.output = output;
    }

    /** Takes the channel's values from the source and shows them on its meters. */
    public final void apply(Channel channel, ValueSource source) {
        set(output ? channel.curveOut : channel.curveIn, source.next());
        // The left value is always taken first, and a stereo channel then takes the right one, so
        // each channel takes one or two values in bus order.
        if (channel.isStereo()) {
            set(output ? channel.curveOutAlt : channel.curveInAlt, source.next());
        }
    }

    private static void set(PeakValue meter, float value) {
        // A meter the channel lacks still takes its value off the source, so the next channel
        // reads its own.
        if (meter != null) {
            meter.setValue(value);
        }
    }

    /** Levels after the fader. */
    public static final class Fader extends ParameterKind {
        public Fader() {
            super(true);
        }
    }

    /** Levels after the pan. */
    public static final class Pan extends ParameterKind {
        public Pan() {
            super(true);
        }
    }

    /** Levels after the mute. */
    public static final class Mute extends ParameterKind {
        public Mute() {
            super(true);
        }
    }

    /** Levels at the send tap. */
    public static final class Send extends ParameterKind {
        public Send() {
            // This point is before the fader, so its levels go to the input meters, as with Eq.
            super(false);
        }
    }

    /** Levels after the DCA. */
    public static final class Dca extends ParameterKind {
        public Dca() {
            super(true);
        }
    }

    /** Levels after the EQ. */
    public static final class Eq extends ParameterKind {
        public Eq() {
            super(false);
        }
    }
}
