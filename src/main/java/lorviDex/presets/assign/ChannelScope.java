package lorviDex.presets.assign;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ChannelFilter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.send2.SendParam;
import lorviDex.data.DataAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The groups one channel can be assigned to: every channel that it has a send into. A group's
 * assignment state is the on switch of that send.
 */
public final class ChannelScope implements ChannelFilter {

	private final Channel channel;
	private final ConsoleBase<?> console;

	/** When set, the states made next allow one assignment at a time. */
	public boolean exclusive;

	/** Per channel, the removals of the exclusive listeners that its states got last. */
	private static final Map<Channel, List<Runnable>> exclusiveListeners = new HashMap<>();

	public ChannelScope(Channel channel, ConsoleBase<?> console) {
		this.channel = channel;
		this.console = console;
	}

	@Override
	public final boolean includeChannel(Channel group) {
		return findSend(channel, group) != null;
	}

	/**
	 * One assignment state per group, in the order of the list.
	 */
	public final Property<Boolean>[] createStates(List<Channel> groups) {
		return statesOf(channel, groups, exclusive);
	}

	/** The channel's send into the group channel, or null when it has none. */
	static SendParam findSend(Channel channel, Channel group) {
		if (channel == group || channel.mixer == null || channel.mixer.sends == null) {
			return null;
		}
		for (SendParam send : channel.mixer.sends) {
			if (send != null && send.targetsChannel() && send.index == group.routeInfo.index
					&& send.onParam != null) {
				return send;
			}
		}
		return null;
	}

	/**
	 * The on switches of the channel's sends into the groups; a group it has no send into gets a
	 * detached switch. With exclusive set, switching one on switches the others off. The exclusive
	 * listeners that the channel's states got before are removed first.
	 */
	@SuppressWarnings("unchecked")
	static Property<Boolean>[] statesOf(Channel channel, List<Channel> groups, boolean exclusive) {
		final Property<Boolean>[] states = new Property[groups.size()];
		for (int i = 0; i < states.length; i++) {
			final SendParam send = findSend(channel, groups.get(i));
			states[i] = send != null ? send.onParam : DataAdapter.ofValue(false);
		}
		final List<Runnable> stale = exclusiveListeners.put(channel, new ArrayList<>());
		if (stale != null) {
			stale.forEach(Runnable::run);
		}
		if (exclusive) {
			for (final Property<Boolean> state : states) {
				final DataListener<Boolean> listener = new DataListener<Boolean>() {
					@Override
					public void dataChanged(Boolean newValue, Object origin) {
						if (!Boolean.TRUE.equals(newValue)) {
							return;
						}
						for (Property<Boolean> other : states) {
							if (other != state && Boolean.TRUE.equals(other.getValue())) {
								other.setValue(false, this);
							}
						}
					}
				};
				state.addListener(listener);
				exclusiveListeners.get(channel).add(() -> state.removeListener(listener));
			}
		}
		return states;
	}
}
