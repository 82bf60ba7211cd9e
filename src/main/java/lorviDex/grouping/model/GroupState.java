package lorviDex.grouping.model;

import lorviDex.channel5.Channel;
import lorviDex.observe.Property;

import java.util.List;

/**
 * The members of one group of a set: for each channel, the switch that puts it in the group.
 */
public final class GroupState {

	private final GroupSet set;
	private final GroupEntry item;

	public GroupState(GroupSet set, GroupEntry item) {
		this.set = set;
		this.item = item;
	}

	public final GroupEntry getItem() {
		return item;
	}

	/**
	 * One membership switch per target channel, in the order of the targets. A channel that cannot
	 * join the group gets a switch of its own that is off and reaches no console.
	 */
	@SuppressWarnings("unchecked")
	public final Property<Boolean>[] getStates(List<Channel> targets) {
		// Java cannot create a generic array directly, hence the raw array and the unchecked cast.
		Property<Boolean>[] states = new Property[targets.size()];
		for (int i = 0; i < states.length; i++) {
			// Same order as targets, so states[i] belongs to targets.get(i); the group's index
			// picks which switch of each channel.
			states[i] = set.getMembership(targets.get(i), item.getIndex());
		}
		return states;
	}
}
