package lorviDex.effects7;

import lorviDex.param.LinearParam;

/**
 * Percentage value types shared by several effect models.
 */
public final class PercentParams {

	private PercentParams() {
	}

	/**
	 * Percentage from 0 to 100 in whole steps, shown with a " %" unit under the given label.
	 */
	public static final class PercentParam extends LinearParam {
		public PercentParam(String label) {
			super(label, 0.f, 100.f, 1.f, " %", 0, 0.f);
		}
	}
}
