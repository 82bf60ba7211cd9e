package lorviDex.style;

/**
 * Colours of a knob: its value arc and the slot under it.
 *
 * @param <C> colour type
 */
public class KnobStyle<C> {
	/**
	 * The arc and slot colours start null until the theme sets them.
	 */
	public C color;
	public C slot;
}
