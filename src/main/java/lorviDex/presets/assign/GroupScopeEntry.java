package lorviDex.presets.assign;

import lorviDex.channel5.Channel;
import lorviDex.observe.Property;

import java.util.List;

/**
 * The assignments of one channel of a {@link GroupScope}.
 */
public final class GroupScopeEntry {

	private final Channel channel;
	private boolean exclusive;

	/**
	 * Made only through GroupScope.entryAt.
	 */
	GroupScopeEntry(Channel channel) {
		this.channel = channel;
	}

	/** Takes effect for the states made after it. */
	public final void setExclusive(boolean exclusive) {
		// States made earlier keep the mode they were made with.
		this.exclusive = exclusive;
	}

	/**
	 * One assignment state per group, in the order of the list.
	 */
	public final Property<Boolean>[] createStates(List<Channel> groups) {
		// Same rules as ChannelScope: a detached switch where there is no send, and switching one
		// on switches the others off when exclusive is set.
		return ChannelScope.statesOf(channel, groups, exclusive);
	}
}
