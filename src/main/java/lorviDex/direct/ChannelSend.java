package lorviDex.direct;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.send2.SendParam;

/**
 * A send from one channel straight into another channel (a cell of the console), on consoles
 * whose channels carry sends to other channels (see {@link Channel#sendBus}). It takes level, on
 * and pan from the source channel's send to the target, and its index is the target channel, so
 * it is named after that channel.
 */
public class ChannelSend extends SendParam {
	public final Channel source;
	public final Channel target;
	/** The console cell of the target channel. */
	public final int cell;

	public ChannelSend(Channel source, Channel target, int cell, ConsoleBase<?> console) {
		// The send's index is the target's route index, which is why the send carries the target's
		// name.
		super(target.routeInfo.index);
		this.source = source;
		this.target = target;
		this.cell = cell;
		SendParam send = source.getChannelSend(target);
		// If the source has no send to this target, level, on and pan keep SendParam's defaults.
		if (send != null) {
			setLevel(send.level);
			setOn(send.onParam);
			setPan(send.pan);
		}
		// This runs after the values are copied, so the update sees the source's settings.
		update(console, null);
	}
}
