package lorviDex.protocol;

/**
 * Receives the console's answers to id requests: the packet, the request id it answers and the
 * value it carries.
 */
public interface PacketHandler {

	/**
	 * The id ties each answer to the request it was sent for.
	 */
	void handleMessage(Packet message, int id, int value);
}
