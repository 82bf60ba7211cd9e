package lorviDex.effects;

import lorviDex.model2.FloatValue;

/**
 * The meter values of one effect stage as the console reports them: the two levels (left,
 * right) and the two pan positions.
 */
public class EffectsStage {
	/**
	 * Index 0 is left and index 1 is right; the same applies to the pans.
	 */
	public final FloatValue[] levels = { new FloatValue(), new FloatValue() };
	public final FloatValue[] pans = { new FloatValue(), new FloatValue() };
}
