package lorviDex.mixer9;

import lorviDex.factory.StateBase;

public final class StateMessage extends StateBase {
	
/**  ID of the state message. */
@Override
public final int stateId() { return 4098; }

/**  ID of the payload message. */
@Override
public final int payloadId() { return 4099; }
	
/**  Set from byte 9 of a state message; <code>false</code> when that byte is 0. */
public boolean enabled;
	
/**  Data of the last payload message. */
public byte[] payload;

/**  Stores payload messages; reads the flag and state from state messages of at least 11 bytes. */
@Override
public final boolean handle(lorviDex.protocol.MessageHeader message) {
	// Payloads return before the base handler runs, so the base class never sees id 4099.
	if (message.id == 4099) {
		payload = message.data;
		return true;
	}
	super.handle(message);
	if (message.id == 4098) {
		// Shorter state messages are accepted but leave enabled and state unchanged.
		if (message.data.length >= 11) {
			enabled = message.data[9] != 0;
			state = message.data[10];
		}
		return true;
	}
	return false;
}

}
