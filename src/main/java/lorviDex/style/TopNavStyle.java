package lorviDex.style;

/**
 * Colours of the top navigation bar and of its menu items.
 *
 * @param <C> colour type
 */
public class TopNavStyle<C> extends PanelStyle<C> {
	/**
	 * Final and built here, so the item styles exist as soon as the bar style does.
	 */
	public final ToggleStyle<C> items = new ToggleStyle<>();
}
