package lorviDex.sections;

/**
 * Display flags the sections of a channel are registered with, as the channel's setters give
 * them (config 2, gate 3, EQ 4, dynamics 5, main mix 7, groups 9, inserts 15).
 */
public final class SectionFlags {

	/** The delay section; the same value as the kind its descriptor carries. */
	public static final int DELAY = 16;

	/**
	 * Holds constants only. The private constructor keeps the class from being instantiated
	 * elsewhere.
	 */
	private SectionFlags() {
	}
}
