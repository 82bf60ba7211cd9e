package lorviDex.toggles;

/**
 * Something whose display can be switched to an inverted form, e.g. a gain scale shown as
 * reduction instead of gain.
 */
public interface Invertible {

	/**
	 * True shows the inverted form, false the plain one; only the display is meant to change.
	 */
	void setInverted(boolean inverted);

	boolean isInverted();
}
