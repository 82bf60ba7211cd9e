package lorviDex.input;

import com.badlogic.gdx.Input;

import lorviDex.app.Context;
import lorviDex.popup.Dialog;

/**
 * The list of the keyboard shortcuts of the mixer list screen: the key that shows this list and
 * F11, which toggles the full screen.
 */
public final class ShortcutHelp extends Dialog {

	public ShortcutHelp(Context context) {
		// Key names come from libGDX's Input.Keys.toString.
		super(context, Input.Keys.toString(Input.Keys.D) + ": Keyboard shortcuts\n"
				+ Input.Keys.toString(Input.Keys.F11) + ": Fullscreen");
		setTitle("Keyboard shortcuts");
	}

	/** Puts the list on screen. */
	public void show() {
		// The menu is built again on every call.
		buildMenu();
	}
}
