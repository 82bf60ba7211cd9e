package lorviDex.updatecheck;

/**
 * Whether this process has started its update check.
 */
public final class UpdateCheckState {

	/**
	 * Static, so one flag serves the whole process.
	 */
	public static boolean started;

	/**
	 * Only holds the static flag; never instantiated.
	 */
	private UpdateCheckState() {}

}
