package lorviDex.channel13;

import lorviDex.send2.SendParam;

/**
 * Send of a channel group with a flexi aux switch: whether it is active is a plain flag that
 * {@link FlexiAuxSync} keeps in step with the bus routing and the switches of the channels.
 */
public class FlexiSend extends SendParam {
	/** New sends start active until the routing says otherwise. */
	public boolean active = true;

	public FlexiSend(int index) {
		super(index);
	}

	@Override
	public final boolean isEnabled() {
		// Final, so no subclass can bypass the flag that FlexiAuxSync keeps in step.
		return active;
	}
}
