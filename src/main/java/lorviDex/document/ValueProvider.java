package lorviDex.document;

import lorviDex.channel5.Channel;

/**
 * Gives the value a view shows for a channel, e.g. the channel's dynamics document; null when the
 * channel has none, in which case the view is hidden.
 *
 * @param <P> value type
 */
public interface ValueProvider<P> {

	/** The value of the channel, or null. */
	P getValue(Channel channel);
}
