package lorviDex.parts;

import lorviDex.channel17.ChannelModule;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.observe.Property;

/**
 * Builds the DCA and mute group assignment of a channel: one switch per DCA of the console at
 * "&lt;channel path&gt;/grp/dca/1" on, and one per mute group at "&lt;channel path&gt;/grp/mute/1"
 * on, all off at first.
 */
public final class GroupNode extends TypedFactoryChannel<GroupRouting, ChannelModule> {

	public GroupNode(ChannelModule channel) {
		super(channel);
	}

	public GroupRouting build() {
		String prefix = factory.parent.getPath() + "/grp";
		GroupRouting groups = new GroupRouting(channel);
		// With no DCA bus in the layout, the DCA targets are an empty array, not null.
		groups.setDcaTargets(createSwitches(prefix + "/dca/", factory.layout.dcaBus == null ? 0 : factory.layout.dcaBus.count));
		groups.setMuteTargets(createSwitches(prefix + "/mute/", channel.getMuteGroupCount()));
		return groups;
	}

	@SuppressWarnings("unchecked")
	private Property<Boolean>[] createSwitches(String prefix, int count) {
		// Java cannot create a generic array directly, hence the raw array and the suppressed
		// unchecked warning.
		Property<Boolean>[] switches = new Property[count];
		for (int i = 0; i < count; i++) {
			// Numbering is 1-based: a count of 8 gives ".../1" through ".../8".
			switches[i] = paramFactory.createBoolean(prefix + (i + 1), false);
			automation.onChanged(switches[i], factory.channelFlag);
		}
		return switches;
	}
}
