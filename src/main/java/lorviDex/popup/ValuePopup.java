package lorviDex.popup;

import lorviDex.app.Context;
import lorviDex.fader2.PopupContent;
import lorviDex.observe.Property;

/**
 * Popup that edits one float value with a knob, shown in the value's own range (its value type);
 * the title follows the value. Call {@link #bind} before {@link #buildMenu()}.
 */
public class ValuePopup extends PopupContent {

	/**
	 * Nothing is edited until bind supplies the value, and that must happen before buildMenu.
	 */
	public ValuePopup(Context context) {
		super(context);
	}
}
