package lorviDex.fxslot;

import lorviDex.model.Keys;

/**
 * Path parts of the module slots of an effect chain: the module in slot i is found under
 * chain path / {@link #modulePath} / i.
 */
public final class SlotPaths {
	/** Key of the chain's list of module slots. */
	public static final String modulePath = Keys.MODULES.key;

	/**
	 * Constants only; the private constructor keeps the class from being made.
	 */
	private SlotPaths() {
	}
}
