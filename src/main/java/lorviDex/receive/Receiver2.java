package lorviDex.receive;

import lorviDex.event.Action;
import lorviDex.net2.Channel;
import lorviDex.protocol.Message;

/**
 * Receives what a remote session reports: the messages read from it, and the session's channel
 * when an event or the channel itself is reported.
 */
public interface Receiver2 {

	/** A message was received from the session. */
	void onPacket(Message msg);

	/** An event was reported for the session's channel, given as an action. */
	void onEvent(Action e);

	/** The session's channel was reported. */
	void onChannel(Channel<?> n);
}
