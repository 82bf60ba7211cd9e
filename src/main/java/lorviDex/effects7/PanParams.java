package lorviDex.effects7;

import lorviDex.params5.NumericParam;

/**
 * Signed position controls of the pitch models.
 */
public final class PanParams {

	private PanParams() {
	}

	/**
	 * Signed range -100 to 100 centred at 0 (default position 0.5), the same range as the
	 * reverbs' feed control.
	 */
	public static final class FeedParam extends NumericParam {
		public FeedParam(String name) {
			super(name, -100, 100, 1, " %", 0, 0.5f);
		}
	}
}
