package lorviDex.meter;

import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.model2.FloatValue;

/**
 * The meter of a channel that the levels of one meter tap fill. Plainest form (nothing in the
 * tree gives the taps): the level kinds fill the channel's four level meters (input, second input,
 * output, second output), the reduction kinds the gain reduction of its dynamics and of its gate.
 */
public abstract class MeterFilter {

	/** The meter of the channel this kind fills, or null when the channel has none. */
	protected abstract FloatValue target(Channel channel);

	/** Shows the level (in dB) on the channel's meter of this kind. */
	public final void apply(Channel channel, float level) {
		// A channel without a meter of this kind is skipped; the level is simply not shown.
		FloatValue meter = target(channel);
		if (meter != null) {
			meter.setValue(level);
		}
	}

	/** The channel's input level. */
	public static final class LevelFilter extends MeterFilter {
		@Override
		protected FloatValue target(Channel channel) {
			return channel.curveIn;
		}
	}

	/** The channel's second input level. */
	public static final class FastFilter extends MeterFilter {
		@Override
		protected FloatValue target(Channel channel) {
			return channel.curveInAlt;
		}
	}

	/** The channel's output level. */
	public static final class PeakFilter extends MeterFilter {
		@Override
		protected FloatValue target(Channel channel) {
			return channel.curveOut;
		}
	}

	/** The channel's second output level. */
	public static final class HoldFilter extends MeterFilter {
		@Override
		protected FloatValue target(Channel channel) {
			return channel.curveOutAlt;
		}
	}

	/** The gain reduction of the channel's dynamics. */
	public static final class ReductionFilter extends MeterFilter {
		@Override
		protected FloatValue target(Channel channel) {
			return reduction(channel.dynamics);
		}
	}

	/** The gain reduction of the channel's gate. */
	public static final class SlowFilter extends MeterFilter {
		@Override
		protected FloatValue target(Channel channel) {
			return reduction(channel.gate);
		}
	}

	/**
	 * A channel without that section (null) has no reduction meter, so its level goes nowhere.
	 */
	private static FloatValue reduction(Document2 section) {
		// Null in, null out, which apply() treats as no meter.
		return section == null ? null : section.meter;
	}
}
