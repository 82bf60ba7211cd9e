package lorviDex.alignment;

/**
 * Horizontal alignment of a text label's text (see TextLabel.setAlignment).
 */
public final class Alignment {
	/**
	 * CENTER is 0, the default of an int, so an int never set means centred.
	 */
	public static final int CENTER = 0;
	public static final int LEFT = 1;
	public static final int RIGHT = 2;

	private Alignment() {
	}
}
