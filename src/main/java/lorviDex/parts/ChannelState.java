package lorviDex.parts;

import lorviDex.channel5.Channel;
import lorviDex.ops.State;

/**
 * The state section of a channel built by the channel module: the channel it belongs to.
 */
public final class ChannelState extends State {

	/**
	 * Adds nothing to State and hands the channel straight on.
	 */
	public ChannelState(Channel channel) {
		super(channel);
	}
}
