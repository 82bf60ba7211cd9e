package lorviDex.presets.assign;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ChannelFilter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.routing.BusRouteConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups the channels of one bus type can be assigned to: every channel that any of them
 * has a send into. {@link #entryAt} gives the assignments of one of those channels.
 */
public final class GroupScope implements ChannelFilter {

	private final List<Channel> members = new ArrayList<>();

	public GroupScope(ConsoleBase<?> console, int busType) {
		for (BusRouteConfig bus : console.model.getBuses()) {
			if (bus.type == busType) {
				// Members are in bus order, then presenter order; entryAt indexes this list.
				members.addAll(console.createPresenter(bus));
			}
		}
	}

	@Override
	public final boolean includeChannel(Channel group) {
		// A group counts when any member has a send into it.
		for (Channel member : members) {
			if (ChannelScope.findSend(member, group) != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The entry of the channel at the given position of the bus.
	 */
	public final GroupScopeEntry entryAt(int index) {
		// An index outside the members throws IndexOutOfBoundsException.
		return new GroupScopeEntry(members.get(index));
	}
}
