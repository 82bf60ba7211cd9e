package lorviDex.levels;

import java.util.List;

import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.model2.FloatValue;
import lorviDex.model2.PeakValue;

/**
 * Where a level read for a channel goes: the meter of the channel it fills. A readout
 * ({@link #readout()}) writes the level of that meter and holds it as its peak.
 */
public interface MeterSource {

	/** The meter the level of the channel goes to, or null when it has none. */
	FloatValue meterFor(Channel channel);

	/** Called before the levels of a block of channels are written. */
	default void start() {
	}

	/** Whether the source has a meter for the channel written next. */
	default boolean available() {
		return true;
	}

	/** Writes the level of the channel into its meter. */
	default void write(Channel channel, float level) {
		// available is checked first, so a list source past its last entry writes nothing.
		FloatValue meter = available() ? meterFor(channel) : null;
		if (meter != null) {
			meter.setValue(level);
		}
	}

	/**
	 * This source writing the level of each meter and holding it as the meter's peak (the
	 * console's own reading), where the plain source leaves the meter its highest level.
	 */
	default MeterSource readout() {
		// Captured because inside the anonymous class "this" is the new source, not this one.
		MeterSource levels = this;
		return new MeterSource() {
			@Override
			public FloatValue meterFor(Channel channel) {
				return levels.meterFor(channel);
			}

			@Override
			public void start() {
				levels.start();
			}

			@Override
			public void write(Channel channel, float level) {
				// Does not call levels.write, so the availability check and advance are repeated
				// here. A list source still moves one entry per channel.
				FloatValue meter = levels.available() ? levels.meterFor(channel) : null;
				if (meter != null) {
					meter.setValue(level);
				}
				// Only a PeakValue also takes the level as its peak; other meters just get the
				// level.
				if (meter instanceof PeakValue) {
					((PeakValue) meter).setPeak(level);
				}
				// Advances whether or not a meter was written, keeping entries matched to
				// channels.
				levels.advance();
			}
		};
	}

	/** Moves a source that walks a list on to its next entry; nothing for the others. */
	default void advance() {
	}

	/** The input level of the channel. */
	final class InputPeak implements MeterSource {
		@Override
		public FloatValue meterFor(Channel channel) {
			return channel.curveIn;
		}
	}

	/** The output level of the channel. */
	final class OutputPeak implements MeterSource {
		@Override
		public FloatValue meterFor(Channel channel) {
			return channel.curveOut;
		}
	}

	/** The second output meter of the channel (its held level). */
	final class Hold implements MeterSource {
		@Override
		public FloatValue meterFor(Channel channel) {
			return channel.curveOutAlt;
		}
	}

	/** The second input meter of the channel (its average level). */
	final class Rms implements MeterSource {
		@Override
		public FloatValue meterFor(Channel channel) {
			return channel.curveInAlt;
		}
	}

	/** The meter of the channel's gate. */
	final class GatePeak implements MeterSource {
		@Override
		public FloatValue meterFor(Channel channel) {
			// A channel without a gate has no meter, and write skips it.
			return channel.gate != null ? channel.gate.meter : null;
		}
	}

	/** The meter of the channel's compressor. */
	final class CompressorPeak implements MeterSource {
		@Override
		public FloatValue meterFor(Channel channel) {
			// A channel without dynamics has no meter, and write skips it.
			return channel.dynamics != null ? channel.dynamics.meter : null;
		}
	}

	/**
	 * A source that walks a list of entries (e.g. the sections of the channels), one entry for
	 * each channel written, from the first entry on every block.
	 */
	abstract class ListSource<T> implements MeterSource {
		protected final List<T> items;
		/** The entry of the channel written next. */
		protected int index;

		protected ListSource(List<T> items) {
			this.items = items;
		}

		@Override
		public void start() {
			// Every block starts again from the first entry.
			index = 0;
		}

		@Override
		public boolean available() {
			return index < items.size();
		}

		@Override
		public void write(Channel channel, float level) {
			MeterSource.super.write(channel, level);
			// Advances even when nothing was written, so entry i always belongs to the i-th
			// channel of the block.
			advance();
		}

		@Override
		public void advance() {
			index++;
		}

		@Override
		public FloatValue meterFor(Channel channel) {
			// No meter until a subclass maps the current entry to one; with this, write only
			// advances.
			return null;
		}
	}
}
