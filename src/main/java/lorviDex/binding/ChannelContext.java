package lorviDex.binding;

import java.util.function.Supplier;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;

/**
 * The channel a group of controls acts on, shared between them: binding it once re-targets every
 * control that holds it. The channel is given as a supplier, so the controls always reach the
 * channel bound last, and the console it belongs to is kept beside it.
 */
public final class ChannelContext {
	private Supplier<Channel> channel;
	private ConsoleBase<?> console;

	/** Binds the channel (through its supplier) and its console; a later bind replaces both. */
	public void bind(Supplier<Channel> channel, ConsoleBase<?> console) {
		this.channel = channel;
		this.console = console;
	}

	/** The bound channel, or null while nothing is bound. */
	public Channel getChannel() {
		// The supplier is asked on every call, so callers get whatever it yields now rather than a
		// value fixed at bind time.
		return channel == null ? null : channel.get();
	}

	/** The console of the bound channel, or null while nothing is bound. */
	public ConsoleBase<?> getConsole() {
		// Unlike the channel, the console is kept as given and changes only on the next bind.
		return console;
	}
}
