package lorviDex.slots;

/**
 * Names of the properties an effect slot puts into its node, next to the parameters of the effect.
 */
public final class SlotParams {

	/** The switch that takes the effect of the slot out of the signal path. */
	public static final String bypass = "bypass";

	/**
	 * The class only holds name constants and is never instantiated.
	 */
	private SlotParams() {
	}
}
