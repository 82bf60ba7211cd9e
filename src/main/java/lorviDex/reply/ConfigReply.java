package lorviDex.reply;

import lorviDex.store.ChannelCounts;

/**
 * A console's answer to a configuration request: the channel counts it is set up with.
 */
public final class ConfigReply {
	/**
	 * Final: the counts object is filled in place, never replaced.
	 */
	public final ChannelCounts counts = new ChannelCounts();
}
