package lorviDex.style;

/**
 * Colours of a panel: its fill, its frame and its text; a null colour keeps the theme's own.
 *
 * @param <C> colour type
 */
public class PanelStyle<C> {
	/**
	 * Fill, frame and text start null, keeping the theme's colours until set.
	 */
	public C background;
	public C border;
	public C color;
}
