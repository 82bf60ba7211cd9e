package lorviDex.style;

/**
 * Colours of a box in one state: its fill and its frame; a null colour keeps the theme's own.
 *
 * @param <C> colour type
 */
public class BoxStyle<C> {
	/**
	 * Both fields start null, so a fresh style keeps the theme's colours.
	 */
	public C background;
	public C border;
}
