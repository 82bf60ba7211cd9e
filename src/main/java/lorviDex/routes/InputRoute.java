package lorviDex.routes;

import lorviDex.channel5.Channel;

/**
 * A route of a layer that brings in an input channel: the channel, or null when the route has
 * none.
 */
public final class InputRoute {
	public final Channel channel;

	/**
	 * Null is accepted and stored as given; it marks a route that brings in no channel.
	 */
	public InputRoute(Channel channel) {
		this.channel = channel;
	}
}
