package lorviDex.net2;

/**
 * The owner of a channel: told when the channel's heartbeat times out and when its connection is
 * lost.
 *
 * @param <C> the channel type
 */
public interface Listener<C> {

	/**
	 * Both calls get the channel concerned, so one owner can serve several channels.
	 */
	void onHeartbeatTimeout(C channel);

	void onConnectionLost(C channel);
}
