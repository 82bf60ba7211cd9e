package lorviDex.input;

import com.badlogic.gdx.Input.Keys;

/**
 * Passes key presses and releases to a listener together with the state of the control key
 * (command on macOS counts as control). The control keys themselves only update that state.
 */
public final class KeyHandler {

	/** Receives every non-modifier key event. */
	public interface Listener {
		/**
		 * @param code the key code
		 * @param ctrl whether a control key is held
		 * @param down true for a press, false for a release
		 * @return whether the key was handled
		 */
		boolean onKey(int code, boolean ctrl, boolean down);
	}

	private final Listener listener;
	private boolean controlLeft;
	private boolean controlRight;
	private boolean command;

	public KeyHandler(Listener listener) {
		this.listener = listener;
	}

	/** @return whether the key was handled; a control key never is */
	public boolean keyDown(int code) {
		// Modifier keys only update the state and never reach the listener.
		if (setModifier(code, true)) {
			return false;
		}
		return listener.onKey(code, isControlDown(), true);
	}

	/** @return whether the key was handled; a control key never is */
	public boolean keyUp(int code) {
		if (setModifier(code, false)) {
			return false;
		}
		return listener.onKey(code, isControlDown(), false);
	}

	public boolean isControlDown() {
		// Any one of the three held counts, so releasing left control while right control is held
		// keeps control down. A lost release leaves its flag set until that key's next event.
		return controlLeft || controlRight || command;
	}

	private boolean setModifier(int code, boolean down) {
		switch (code) {
			case Keys.CONTROL_LEFT:
				controlLeft = down;
				return true;
			case Keys.CONTROL_RIGHT:
				controlRight = down;
				return true;
			// SYM is the key code this handler takes for the command key.
			case Keys.SYM:
				command = down;
				return true;
			default:
				return false;
		}
	}
}
