package lorviDex.effects7;

import lorviDex.params5.NumericParam;

/**
 * Balance controls of the reverb models: -100 to 100 centred at 0 (default position 0.5), the
 * same range the rotary speaker uses for its balance.
 */
public final class BalanceParams {

	private BalanceParams() {
	}

	public static final class BalanceParam extends NumericParam {
		public BalanceParam(String name) {
			super(name, -100, 100, 1, " %", 0, 0.5f);
		}
	}
}
