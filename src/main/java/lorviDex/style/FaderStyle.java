package lorviDex.style;

/**
 * Colours of a fader: the slot the cap runs in, the bright and dark scale ticks and the overlay shown while the fader is touched.
 *
 * @param <C> colour type
 */
public class FaderStyle<C> {
	/**
	 * All four colours start null until a theme assigns them.
	 */
	public C slot;
	public C tickBright;
	public C tickDark;
	public C touchOverlay;
}
