package lorviDex.source;

import java.util.function.Supplier;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;

/**
 * The channel whose source a panel shows, held for the controls of the panel: the panel sets it
 * when it is bound to a channel, and its controls read the channel set last (e.g. to name it in
 * the popup they open). The channel is given as a supplier, with the console it belongs to.
 */
public final class SourceHolder {
	private Supplier<Channel> channel;
	private ConsoleBase<?> console;

	/** Holds the channel (through its supplier) and its console; a later set replaces both. */
	public void set(Supplier<Channel> channel, ConsoleBase<?> console) {
		// Either value may be null; a later set replaces both.
		this.channel = channel;
		this.console = console;
	}

	/** The channel set last, or null while nothing is set. */
	public Channel getChannel() {
		// The supplier is asked on every call, so this gives the channel it returns now, not the
		// one it returned at set time.
		return channel == null ? null : channel.get();
	}

	/** The console of the channel set last, or null while nothing is set. */
	public ConsoleBase<?> getConsole() {
		return console;
	}
}
