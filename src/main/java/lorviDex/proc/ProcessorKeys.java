package lorviDex.proc;

import lorviDex.channel6.Params;
import lorviDex.datamodel.TypedKey;

/**
 * Keys of the processor sections the channel-context consoles build and of the parameters they
 * share.
 */
public final class ProcessorKeys {

	/**
	 * Holds constants only; never instantiated.
	 */
	private ProcessorKeys() {
	}

	/** The peak limiter section; the same key as {@link Params#limiterProfile}. */
	public static final class PeakLimiter {
		/**
		 * Read from Params, so both names always resolve to the same section key.
		 */
		public static final String KEY = Params.limiterProfile.key;
	}

	/** The routing choice of the bus config section. */
	public static final class BusRouting {
		public static final TypedKey<Integer> route = TypedKey.ofInteger("route");
	}
}
