package lorviDex.flags;

/**
 * Switches that change how the running program behaves, set once at start-up by the launcher.
 */
public final class RuntimeFlags {

	/**
	 * Never instantiated; the volatile flag lets every thread see the launcher's setting.
	 */
	private RuntimeFlags() {
	}

	/**
	 * True when the program runs under an automated launcher (e.g. the headless screenshot run)
	 * instead of a user.
	 */
	public static volatile boolean enabled = false;
}
