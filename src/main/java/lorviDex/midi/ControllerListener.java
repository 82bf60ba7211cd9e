package lorviDex.midi;

import lorviDex.control3.Control;

/**
 * Follows the controls (faders, knobs, buttons) of the midi controllers as they appear and go.
 */
public interface ControllerListener {
	void onControllerAdded(Control control);

	void onControllerRemoved(Control control);

	/**
	 * A stored control was matched to a control the device already had and got its actions back;
	 * the listener hears of it as an added control.
	 */
	default void onControlAdded(Control control) {
		onControllerAdded(control);
	}
}
