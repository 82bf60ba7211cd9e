package lorviDex.grouping.model;

import lorviDex.channel6.GroupRouting;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.observe.Property;

/**
 * The mute groups of a console, in the order of the console's mute group list, which is also the
 * order of the channels' mute group switches.
 */
public final class MuteGroupSet extends GroupSet {

	/** Kind of a mute group entry, the value the group routing gives the "Mute Group" option. */
	public static final int KIND = Integer.MIN_VALUE;

	public MuteGroupSet(ConsoleBase<?> console) {
		super(console);
		MuteGroup[] groups = console.muteGroups;
		// A console without a mute group list gives an empty set.
		if (groups == null) {
			return;
		}
		for (int i = 0; i < groups.length; i++) {
			// Mute groups have no master channel, so channel is null; index i pairs the i-th group
			// with each channel's i-th mute switch.
			items.add(new GroupEntry(groups[i].muteLabel, KIND, i, null));
		}
	}

	@Override
	protected final Property<Boolean>[] getTargets(GroupRouting routing) {
		return routing.muteTargets;
	}
}
