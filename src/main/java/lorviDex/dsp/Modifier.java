package lorviDex.dsp;

/**
 * Changes how a block's level parameters are scaled: the lowest value it lets a parameter take and
 * the factor it applies to a value.
 */
public interface Modifier {

	/** The lowest value the modifier lets the parameter take. */
	float minimum(int param);

	/**
	 * The value of the parameter once this modifier is applied, starting from the code given.
	 *
	 * @param modifier the modifier applied before this one, or null
	 */
	float scale(int param, Modifier modifier, int startCode, float value);
}
