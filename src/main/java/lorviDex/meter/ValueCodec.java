package lorviDex.meter;

import lorviDex.channel5.Channel;
import lorviDex.model2.PeakValue;

/**
 * What one value of a channel in a state frame is: each codec reads the channel's value from the
 * frame and hands it to the part of the channel that shows it. The frame's values are levels in
 * dB (see the frame's reader); nothing gives their meaning further, so each kind is shown on one
 * of the channel's meters, the mute state on its on switch, and a name, which a channel does not
 * take as a level, is read past (plainest form).
 */
public abstract class ValueCodec {

	/** Reads the channel's value from the frame and applies it to the channel. */
	public final void apply(Channel channel, FloatReader reader) {
		float value = reader.read();
		if (channel != null) {
			applyValue(channel, value);
		}
	}

	/** Applies one value read from the frame to the channel. */
	protected abstract void applyValue(Channel channel, float value);

	/** Shows the value on the meter, where the channel has it. */
	static void show(PeakValue meter, float value) {
		if (meter != null) {
			meter.setValue(value);
		}
	}

	/** The channel's level: its input meter. */
	public static final class Level extends ValueCodec {
		@Override
		protected void applyValue(Channel channel, float value) {
			show(channel.curveIn, value);
		}
	}

	/** The channel's gain: its second input meter. */
	public static final class Gain extends ValueCodec {
		@Override
		protected void applyValue(Channel channel, float value) {
			show(channel.curveInAlt, value);
		}
	}

	/** The channel's send level: its output meter. */
	public static final class Send extends ValueCodec {
		@Override
		protected void applyValue(Channel channel, float value) {
			show(channel.curveOut, value);
		}
	}

	/** The channel's pan: its second output meter. */
	public static final class Pan extends ValueCodec {
		@Override
		protected void applyValue(Channel channel, float value) {
			show(channel.curveOutAlt, value);
		}
	}

	/**
	 * The channel's mute: the lowest value (a zero byte in the frame) is unmuted, any other muted;
	 * the channel's on switch takes it without sending it back.
	 */
	public static final class Muted extends ValueCodec {
		private static final float UNMUTED = -126f;

		@Override
		protected void applyValue(Channel channel, float value) {
			if (channel.mixer != null && channel.mixer.onParam != null) {
				channel.mixer.onParam.writeValue(value <= UNMUTED, this);
			}
		}
	}

	/** A name: read past, as a channel takes no name as a level. */
	public static final class Name extends ValueCodec {
		@Override
		protected void applyValue(Channel channel, float value) {
			// A channel keeps its name from its own name property; the value read is not one.
		}
	}
}
