package lorviDex.shared;

/**
 * Parameter keys shared by several effect devices, so views find the same control under the same
 * name in every device.
 */
public final class CommonKeys {
	/** The listen (sidechain solo) switch. */
	public static final String listen = "listen";
	/** The switch that makes a setting follow the global value (e.g. the global tempo). */
	public static final String global = "global";

	/**
	 * Not instantiated; the keys are used as constants.
	 */
	private CommonKeys() {
	}
}
