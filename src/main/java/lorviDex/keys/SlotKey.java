package lorviDex.keys;

import lorviDex.datamodel.TypedKey;

/**
 * Keys of the entries of a channel slot.
 */
public final class SlotKey {

	/** The slot's main input level. */
	public static final TypedKey<Float> MAIN = TypedKey.ofFloat("main");

	/**
	 * The class holds only constants, so it is never instantiated.
	 */
	private SlotKey() {
	}
}
