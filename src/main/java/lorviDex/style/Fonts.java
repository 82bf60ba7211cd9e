package lorviDex.style;

/**
 * Font sizes of the app's labels, in dp.
 */
public final class Fonts {
	/** Size of a strip's name label. */
	public static final int LABEL = 12;

	/**
	 * Private, so this holder of constants cannot be instantiated from outside.
	 */
	private Fonts() {
	}
}
