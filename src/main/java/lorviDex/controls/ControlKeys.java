package lorviDex.controls;

import lorviDex.datamodel.TypedKey;

/**
 * Keys of the controls that effect devices show beside their bands.
 */
public final class ControlKeys {

	/**
	 * Holds only constants and is never instantiated.
	 */
	private ControlKeys() {
	}

	/** The switch that links the bands of a device. */
	public static final TypedKey<Boolean> link = TypedKey.ofBoolean("link");
}
