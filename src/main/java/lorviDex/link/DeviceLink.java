package lorviDex.link;

import lorviDex.channel5.Channel;

/**
 * A channel as a routing writes its route: whether the channel is in use (shown), and how it is
 * routed (paired with its neighbour when it is linked as a stereo pair).
 */
public final class DeviceLink {
	/** The channel. */
	public final Channel channel;
	/** How the channel is routed. */
	public final Options options = new Options();

	public DeviceLink(Channel channel) {
		this.channel = channel;
		// A channel without route info counts as not paired. This is read only once here and does
		// not follow later route changes.
		options.pairedRouting = channel.routeInfo != null && channel.routeInfo.linked;
	}

	/** Whether the channel is in use: it is shown. */
	public boolean isConnected() {
		// This is read from visibility on every call, never stored.
		return channel.isVisible();
	}

	/** How a channel is routed. */
	public static final class Options {
		/** Routed as a stereo pair with its neighbour. */
		public boolean pairedRouting;
	}
}
