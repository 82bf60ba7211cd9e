package lorviDex.dynamics;

import lorviDex.text.TextFilter;

/**
 * The text filters a name parameter takes.
 */
public final class Labels {

	/** A plain name: no filter, any text is kept. */
	public static final TextFilter[] PLAIN = new TextFilter[0];

	/**
	 * Private so the class is never instantiated; it only holds filter constants.
	 */
	private Labels() {
	}
}
