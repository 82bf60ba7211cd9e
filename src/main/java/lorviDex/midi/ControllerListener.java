package lorviDex.midi;

import lorviDex.control3.Control;

/**
 * Follows the controls (faders, knobs, buttons) of the midi controllers as they appear and go.
 */
public interface ControllerListener {
	/**
	 * Called once per control as it appears; removal is reported on its own.
	 */
	void onControllerAdded(Control control);

	void onControllerRemoved(Control control);
}
