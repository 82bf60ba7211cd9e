package lorviDex.factory;

import lorviDex.channels2.ChannelGroup;

/**
 * The host of a console connection that follows one state message of the console and the payload
 * message that goes with it (see {@link lorviDex.mixer9.StateMessage}); each console family names
 * the ids of the two messages.
 */
public abstract class StateBase extends ChannelGroup {

	/** The state the console reported in its last state message. */
	public int state;

	/** Id of the state message. */
	public abstract int stateId();

	/** Id of the payload message. */
	public abstract int payloadId();
}
