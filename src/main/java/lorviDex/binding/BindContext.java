package lorviDex.binding;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;

/**
 * What a panel is bound in besides its parameter group: the channel the group belongs to and the
 * console.
 */
public final class BindContext {
	/**
	 * Channel the panel's parameter group belongs to.
	 */
	public final Channel channel;
	/**
	 * Console that channel belongs to.
	 */
	public final ConsoleBase<?> console;

	public BindContext(Channel channel, ConsoleBase<?> console) {
		this.channel = channel;
		this.console = console;
	}
}
