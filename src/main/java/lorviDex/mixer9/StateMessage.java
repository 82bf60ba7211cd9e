package lorviDex.mixer9;

import lorviDex.channels2.BoxIdentification;

public final class StateMessage extends BoxIdentification {
	
/**  ID of the state message. */
@Override
public final int getReadCommand() { return 4098; }

/**  ID of the payload message. */
@Override
public final int getSecondaryCommand() { return 4099; }
	
/**  Set from byte 9 of a state message; <code>false</code> when that byte is 0. */
public boolean enabled;
	
/**  Data of the last payload message. */
public byte[] payload;

/**  Stores payload messages; reads the flag and state from state messages of at least 11 bytes. */
@Override
public final boolean onPacket(lorviDex.protocol.Packet message) {
	// Payloads return before the base handler runs, so the base class never sees id 4099.
	if (message.type == 4099) {
		payload = message.payload;
		return true;
	}
	super.onPacket(message);
	if (message.type == 4098) {
		// Shorter state messages are accepted but leave enabled and state unchanged.
		if (message.payload.length >= 11) {
			enabled = message.payload[9] != 0;
			reserved = message.payload[10];
		}
		return true;
	}
	return false;
}

}
