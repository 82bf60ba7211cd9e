package lorviDex.grouping.model;

import lorviDex.channel5.Channel;
import lorviDex.channel6.GroupRouting;
import lorviDex.data.DataAdapter;
import lorviDex.mixer7.ChannelFilter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of one kind on a console (its DCAs or its mute groups). As a channel filter it lets
 * through the channels that can be assigned to these groups.
 */
public abstract class GroupSet implements ChannelFilter {

	protected final ConsoleBase<?> console;
	/** The groups, in the order of the channels' membership switches. */
	protected final List<GroupEntry> items = new ArrayList<>();

	protected GroupSet(ConsoleBase<?> console) {
		this.console = console;
	}

	/** The membership switches of a channel for the groups of this set, one per group. */
	protected abstract Property<Boolean>[] getTargets(GroupRouting routing);

	public final List<GroupEntry> getItems() {
		return items;
	}

	/** The group at the given position with its members. */
	public final GroupState getItem(int index) {
		// A new state object on each call; an index outside the list throws
		// IndexOutOfBoundsException.
		return new GroupState(this, items.get(index));
	}

	/**
	 * The switch that puts the channel in the group at the given position. A channel without
	 * group routing, or with fewer switches, gets a local switch that stays off.
	 */
	public final Property<Boolean> getMembership(Channel channel, int index) {
		if (channel.link != null) {
			Property<Boolean>[] targets = getTargets(channel.link);
			// Bounds and null are checked here, so a channel with fewer switches than the set has
			// groups reads as not a member instead of failing.
			if (index >= 0 && index < targets.length && targets[index] != null) {
				return targets[index];
			}
		}
		// An index out of range and a null switch fall back the same way as a channel without
		// routing.
		return DataAdapter.ofValue(Boolean.FALSE);
	}

	/** Channels with at least one membership switch of this set. */
	@Override
	public boolean includeChannel(Channel channel) {
		// A channel with routing but an empty switch array is left out, though getMembership would
		// still answer for it.
		return channel.link != null && getTargets(channel.link).length > 0;
	}
}
