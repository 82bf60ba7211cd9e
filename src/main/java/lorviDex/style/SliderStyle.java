package lorviDex.style;

/**
 * Colours of a slider: its scale ticks, and while enabled its value colour, fill and frame.
 *
 * @param <C> colour type
 */
public class SliderStyle<C> {
	/**
	 * Only the ticks have a colour outside the enabled state; all start null.
	 */
	public C tickBright;
	public C enabledColor;
	public C enabledBackground;
	public C enabledBorder;
}
