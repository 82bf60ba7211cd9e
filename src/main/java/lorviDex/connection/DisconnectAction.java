package lorviDex.connection;

import lorviDex.app.Context;
import lorviDex.app3.MainFrame;
import lorviDex.connection2.TopState;

/**
 * The Disconnect entry of the main menu: stops the connection to the console and returns the app
 * to its idle state, as the web API's Disconnect does.
 */
public final class DisconnectAction {

	/**
	 * Only the static entry point is used.
	 */
	private DisconnectAction() {}

	/**
	 * Nothing happens when the app is idle already; otherwise the connector is released on the
	 * app's queue and the state machine moves to idle.
	 */
	public static void start(Context context, MainFrame service) {
		// The early return keeps a second Disconnect from calling goIdle again while already idle.
		if (service.stateMachine.state.state == TopState.IDLE) {
			return;
		}
		service.connector.goIdle();
	}
}
