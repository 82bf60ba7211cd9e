package lorviDex.style;

/**
 * Colours of a selection grid: its text and the two alternating cell fills.
 *
 * @param <C> colour type
 */
public class SelectionGridStyle<C> {
	/**
	 * The two fills alternate between cells; all three colours start null.
	 */
	public C color;
	public C background;
	public C backgroundB;
}
