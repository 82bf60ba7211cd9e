package lorviDex.events.bus;

import lorviDex.events.EventBus;

/**
 * A listener on the event bus that takes the events as commands: each event posted under an id it
 * subscribed to arrives at {@link #onCommand} with that id and the posted value.
 */
public interface BCL extends EventBus.Listener {

	/**
	 * Handles one command.
	 *
	 * @param cmd   the id the event was posted under
	 * @param value the value posted with it, may be null
	 */
	void onCommand(int cmd, Object value);

	@Override
	default void onEvent(int id, Object value) {
		// Implementers write only onCommand; every event for the ids it is registered under
		// arrives here.
		onCommand(id, value);
	}
}
