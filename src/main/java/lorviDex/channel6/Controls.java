package lorviDex.channel6;

/**
 * The kinds of control a channel's config shows an entry with (see
 * {@link lorviDex.widgets.ControlBuilder}).
 */
public final class Controls {

	/**
	 * The private constructor keeps this holder of the Kind enum from being instantiated.
	 */
	private Controls() {
	}

	/** Kind of control. */
	public enum Kind {
		/** An on/off switch. */
		SWITCH
	}
}
