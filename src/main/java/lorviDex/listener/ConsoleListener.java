package lorviDex.listener;

import lorviDex.refresh.RefreshRuntime;

/**
 * Told about what happens on a console connection: parameter values that changed or were asked
 * for, the connection's state and the lifecycle of the session. A console builds one for each
 * connection in createRuntime().
 */
public interface ConsoleListener extends RefreshRuntime {

	/** A parameter of the console changed; values are the parameter's new raw values. */
	void onParameterChanged(int index, int... values);

	/** The console asked for the current values of a parameter. */
	void onParameterRequested(int index, int... values);

	/** The connection went up (true) or down (false). */
	void onStateChanged(boolean flag);

	/** The selected index (e.g. the selected channel) changed. */
	void onIndexChanged(int index);

	/**
	 * onStart, onStop and onClose are the session lifecycle calls. No order among them is fixed
	 * here.
	 */
	void onStart();

	void onStop();

	/** All values are being sent again. */
	void onRefresh();

	/** The console was reset; values read before are stale. */
	void onReset();

	void onClose();
}
