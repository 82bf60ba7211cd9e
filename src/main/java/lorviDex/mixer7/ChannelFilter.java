package lorviDex.mixer7;

import lorviDex.channel5.Channel;

/**
 * Callback that picks which channels a view includes.
 */
public interface ChannelFilter {
	/**
	 * Whether the channel should be included.
	 */
	boolean includeChannel(Channel channel);
}
