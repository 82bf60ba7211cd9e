package lorviDex.platform;

import com.badlogic.gdx.Input.Keys;

/**
 * Keeps track of the shift and control keys, so a listener gets every other key press together
 * with the modifier state. Command on macOS counts as control.
 */
public final class KeyTracker {

	/** Receives the presses of non-modifier keys. */
	public interface Listener {
		/** @return whether the key was handled */
		boolean keyDown(int key, boolean shiftDown, boolean controlDown);
	}

	private final Listener listener;
	/**
	 * Left and right are tracked apart, so releasing one shift key while the other is held keeps
	 * shift down.
	 */
	private boolean shiftLeft;
	private boolean shiftRight;
	private boolean controlLeft;
	private boolean controlRight;
	private boolean command;

	public KeyTracker(Listener listener) {
		this.listener = listener;
	}

	/**
	 * A modifier key only updates the state and is not handled; any other key goes to the
	 * listener.
	 */
	public boolean press(int key) {
		// A modifier press returns false, so the caller treats it as unhandled.
		if (setModifier(key, true)) {
			return false;
		}
		return listener.keyDown(key, isShiftDown(), isControlDown());
	}

	public void release(int key) {
		// Releasing a key that is not a modifier changes nothing and never reaches the listener.
		setModifier(key, false);
	}

	public boolean isShiftDown() {
		return shiftLeft || shiftRight;
	}

	public boolean isControlDown() {
		return controlLeft || controlRight || command;
	}

	private boolean setModifier(int key, boolean down) {
		switch (key) {
			case Keys.SHIFT_LEFT:
				shiftLeft = down;
				return true;
			case Keys.SHIFT_RIGHT:
				shiftRight = down;
				return true;
			case Keys.CONTROL_LEFT:
				controlLeft = down;
				return true;
			case Keys.CONTROL_RIGHT:
				controlRight = down;
				return true;
			// SYM counts towards isControlDown like either control key.
			case Keys.SYM:
				command = down;
				return true;
			default:
				return false;
		}
	}
}
