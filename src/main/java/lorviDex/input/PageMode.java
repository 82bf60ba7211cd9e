package lorviDex.input;

/**
 * How the pages take touch input.
 */
public enum PageMode {
	/** A control is being pressed (held). */
	PRESS
}
