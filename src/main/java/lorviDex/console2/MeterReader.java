package lorviDex.console2;

import lorviDex.bytes.ByteReader;

/**
 * Readers of the level values in a console's metering packets.
 */
public final class MeterReader {

	private MeterReader() {
	}

	/** The bytes of a packet, loaded for reading. */
	public static final class Buffer extends ByteReader {
		Buffer() {
			// Starts empty, so a reader made before any packet holds no bytes.
			super(new byte[0]);
		}

		/** Reads the given bytes from their start. */
		public void load(byte[] data) {
			// A null packet loads as empty instead of leaving the previous bytes in place.
			setBuffer(data == null ? new byte[0] : data);
		}

		/**
		 * The next level in dB: a 16-bit value in 1/256 dB, as the console's other meter packets
		 * give them (R2).
		 */
		public float nextLevel() {
			// Units of 1/256 dB, e.g. a value of -2560 reads -10 dB and 256 reads 1 dB.
			return readShort() / 256f;
		}
	}

	/** Reads levels one after the other from the bytes it was loaded with last. */
	public interface LevelMeter {
		/** The next level in dB. */
		float next();
	}

	/**
	 * Reads levels from bytes loaded into its own buffer, beside the level meter it belongs to.
	 */
	public static final class RawMeter implements LevelMeter {
		/** The bytes this reader reads. */
		public final Buffer buffer = new Buffer();
		/** The level meter this reader belongs to. */
		public final LevelMeter levels;

		public RawMeter(LevelMeter levels) {
			this.levels = levels;
		}

		@Override
		public float next() {
			// Reads from its own buffer, never from levels.
			return buffer.nextLevel();
		}
	}
}
