package lorviDex.watch;

import lorviDex.channel5.Channel;
import lorviDex.channel5.ChannelExcluder;
import lorviDex.linking.LinkMonitor;
import lorviDex.mixer7.ConsoleBase;

/**
 * Keeps the parameters of a channel and its linked partner alike while the link is on: a
 * {@link LinkMonitor} for the routing selectors, which switch it with {@link #setRunning(boolean)}.
 */
public final class ParamWatcher extends LinkMonitor {

	public ParamWatcher(ConsoleBase<?> console, Channel channel, Channel partner, WatchOptions options,
			ChannelExcluder excluder) {
		super(console, channel, partner, options, excluder);
	}
}
