package lorviDex.observe;

/**
 * Turns the value of a parameter into the text shown for it.
 */
public interface Formatter {

	/** The text shown for the value. */
	String format(float value);
}
