package lorviDex.ducker;

/**
 * Paths of the ducker parameters of one channel, or of the shared ducker that the channels can be
 * ganged to ({@link Shared}). No table gives their codes, so they take the plainest form: the
 * prefix "duck/" and the channel's slot (or "all" for the shared one), then the parameter's name.
 */
public class DuckerPaths {
	private final String prefix;

	/** The paths of the ducker of the channel at the given slot. */
	public DuckerPaths(int slot) {
		// Slot 3 gives paths such as "duck/3/thr".
		this("duck/" + slot);
	}

	/**
	 * Private, so only Shared can give a prefix other than a slot.
	 */
	private DuckerPaths(String prefix) {
		this.prefix = prefix;
	}

	public final String threshold() {
		return prefix + "/thr";
	}

	public final String range() {
		return prefix + "/range";
	}

	public final String attack() {
		return prefix + "/att";
	}

	public final String hold() {
		return prefix + "/hold";
	}

	public final String release() {
		return prefix + "/rel";
	}

	/** The sidechain source selection. */
	public final String filter() {
		return prefix + "/src";
	}

	/** The switch that turns the ducker on. */
	public final String enablePath() {
		return prefix + "/on";
	}

	/** The switch that gangs the ducker to the shared one. */
	public final String gangPath() {
		return prefix + "/gang";
	}

	/** The paths of the shared ducker. */
	public static final class Shared extends DuckerPaths {
		public Shared() {
			// Paths such as "duck/all/thr".
			super("duck/all");
		}
	}
}
