package lorviDex.handlers;

import lorviDex.observe.Property;

/**
 * The mute handler of a channel's mix parameters: it follows the console's mute group override
 * switch ("mgOver"), which the console hands it once its preferences exist.
 */
public class ChannelHandler {
	/** The mute group override switch; null until the console hands it on. */
	public Property<?> listener;
}
