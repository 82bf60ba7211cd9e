package lorviDex.popup;

import lorviDex.app.Context;
import lorviDex.observe.Property;

/**
 * The time menu of a delay: a value popup over the delay's time. Call {@link #bindTime} before
 * {@link #buildMenu()}.
 */
public final class MenuPopup extends ValuePopup {

	public MenuPopup(Context context) {
		super(context);
	}

	/** Edits the given delay time. */
	public void bindTime(Property<Float> time) {
		// Bind the time before buildMenu, so the menu is built over it.
		bind(time);
	}
}
