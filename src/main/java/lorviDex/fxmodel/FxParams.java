package lorviDex.fxmodel;

import lorviDex.channel6.Params;

/**
 * Keys of the effect parts of an insert's "fx" group.
 */
public final class FxParams {

	/**
	 * Holds keys only; the private constructor keeps it from being made.
	 */
	private FxParams() {
	}

	/** The effect an insert's rack starts with. */
	public static final class Effect {
		/** Key of the reference to the rack's first effect (the insert rack key). */
		public static final String KEY = Params.InsertParams.rack.key;

		private Effect() {
		}
	}
}
