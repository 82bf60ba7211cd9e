package lorviDex.ops;

import lorviDex.channel5.Channel;

/**
 * The state section a channel builder makes for a channel (see the channel modules' createState):
 * it belongs to the channel it was made for.
 */
public abstract class State {
	/** The channel the state belongs to. */
	public final Channel channel;

	protected State(Channel channel) {
		// Fixed at construction; a state never moves to another channel.
		this.channel = channel;
	}
}
