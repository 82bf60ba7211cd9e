package lorviDex.groups;

import lorviDex.channel15.ChannelProcessor;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.observe.Property;

/**
 * Builds the DCA and mute group assignment of a channel of a path-addressed console: one switch
 * per DCA of the console at "&lt;channel path&gt;/grp/dca/1" on, and one per mute group of the
 * console at "&lt;channel path&gt;/grp/mute/1" on, all off at first.
 */
public final class GroupBuilder extends TypedFactoryChannel<GroupRouting, ChannelProcessor> {

	public GroupBuilder(ChannelProcessor channel) {
		super(channel);
	}

	public GroupRouting build() {
		String prefix = factory.address.getPath() + "/grp";
		GroupRouting groups = new GroupRouting(channel);
		// With no DCA bus in the layout the array is empty, so DcaGroupSet leaves the channel out.
		groups.setDcaTargets(createSwitches(prefix + "/dca/", factory.layout.dcaBus == null ? 0 : factory.layout.dcaBus.count));
		groups.setMuteTargets(createSwitches(prefix + "/mute/", channel.getMuteGroupCount()));
		return groups;
	}

	@SuppressWarnings("unchecked")
	private Property<Boolean>[] createSwitches(String prefix, int count) {
		Property<Boolean>[] switches = new Property[count];
		for (int i = 0; i < count; i++) {
			// Addresses count from 1 while the array counts from 0: index 0 is at "<channel
			// path>/grp/dca/1".
			switches[i] = paramFactory.createBoolean(prefix + (i + 1), false);
			automation.onChanged(switches[i], factory.owner);
		}
		return switches;
	}
}
