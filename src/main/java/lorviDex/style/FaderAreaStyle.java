package lorviDex.style;

/**
 * Colours of the area around faders: its fill, and the frame while the area is enabled.
 *
 * @param <C> colour type
 */
public class FaderAreaStyle<C> {
	/**
	 * Both colours start null until the theme assigns them.
	 */
	public C background;
	public C enabledBorder;
}
