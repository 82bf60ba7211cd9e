package lorviDex.style;

/**
 * Colours of a popup and of the menu items in it.
 *
 * @param <C> colour type
 */
public class PopupStyle<C> extends PanelStyle<C> {
	/**
	 * Final and built here, so the item styles exist as soon as the popup style does.
	 */
	public final ToggleStyle<C> items = new ToggleStyle<>();
}
