package lorviDex.proc;

import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.channel6.GroupRouting;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

/**
 * One switch per input and one per output of the console, each set shown as a group ("in" and
 * "out") of entries numbered from 1. It is the group routing of the channel-context consoles
 * (PhoneSettings.createGroups returns it).
 */
public final class GainArray extends GroupRouting {
	/** The console the switches belong to; its input and output counts are the factory's concern. */
	public GainArray(ConsoleBase<?> console) {
		super(console);
	}

	/**
	 * The inputs' switches are also the memberships that the console's group listener
	 * (phones.PhoneEnabledListener) reads as the channel's mute group and DCA flags, by group index:
	 * the console's DCA groups are its mute groups too (EffectsModule.createMuteGroups).
	 */
	public final void setInputGains(Property[] gains) {
		muteTargets = gains;
		dcaTargets = gains;
		addChild(createGroup("in", gains), false);
	}

	public final void setOutputGains(Property[] gains) {
		addChild(createGroup("out", gains), false);
	}

	private static ContainerNode createGroup(String key, Property[] gains) {
		ContainerNode group = new GroupBlock();
		group.getProperty().key = key;
		for (int i = 0; i < gains.length; i++) {
			group.addNamedProperty(String.valueOf(i + 1), gains[i]);
		}
		return group;
	}
}
