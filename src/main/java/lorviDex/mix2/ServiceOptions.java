package lorviDex.mix2;

/**
 * Switches of a service that are set before a console is initialised; every switch starts off.
 */
public final class ServiceOptions {

	/**
	 * Extra mode. While it is enabled, initConsole of the main frame leaves the settings scope with
	 * key 1 (the layouts) out of what the session loads and exports.
	 */
	public final Switch extraMode = new Switch();

	/** One on/off switch. */
	public static final class Switch {
		/**
		 * This is false until set, so every switch starts off.
		 */
		public boolean enabled;
	}
}
