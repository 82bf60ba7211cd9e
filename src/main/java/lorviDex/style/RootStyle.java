package lorviDex.style;

/**
 * Colours of the screen itself: the background and the dimming overlay behind popups.
 *
 * @param <C> colour type
 */
public class RootStyle<C> {
	/**
	 * Both colours start null until the theme assigns them.
	 */
	public C background;
	public C overlayBackground;
}
