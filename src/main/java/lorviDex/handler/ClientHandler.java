package lorviDex.handler;

import lorviDex.net2.Channel;
import lorviDex.message.Message;
import lorviDex.message.SignalMessage;

/**
 * The client side of a processor console session: the messages decoded from the console's bytes
 * and the loss of its heartbeat are handed to it.
 */
public interface ClientHandler {

	/** A parameter signal from the console, named by its group, type and index. */
	void onPacket(SignalMessage message);

	/** A command message from the console (parameter records, events, status). */
	void handleMessage(Message message);

	/** A data frame from the console, for the device's runtime to read. */
	void handleFrame(Message message);

	/** The console stopped answering the heartbeat of the connection. */
	void onHeartbeatTimeout(Channel connection);
}
