package lorviDex.effects7;

import lorviDex.params5.NamedLinearParam;

/**
 * Value types shared by several effect models.
 */
public final class SharedParams {

	private SharedParams() {
	}

	/**
	 * A plain 0 to 100 control in whole steps, without unit, shown under the given label
	 * (mix, feed, depth, distance and the like).
	 */
	public static class LabelParam extends NamedLinearParam {
		public LabelParam(String label) {
			// Minimum 0, maximum 100, step 1 and an empty unit; every subclass inherits exactly
			// these.
			super(label, 0.f, 100.f, 1.f, "", 0, 0.f);
		}
	}
}
