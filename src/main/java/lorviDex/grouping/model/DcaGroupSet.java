package lorviDex.grouping.model;

import lorviDex.channel5.Channel;
import lorviDex.channel6.GroupRouting;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

/**
 * The DCAs of a console: one group per channel of the DCA bus, in channel order, so that the n-th
 * DCA channel matches the n-th DCA switch of each member channel.
 */
public final class DcaGroupSet extends GroupSet {

	/** Bus type of the group channels, 8 for the DCA bus. */
	private final int type;

	public DcaGroupSet(ConsoleBase<?> console, int type) {
		super(console);
		this.type = type;
		// A console without a channel list gets an empty set.
		if (console.channels == null) {
			return;
		}
		for (Channel channel : console.channels) {
			if (channel.routeInfo != null && channel.routeInfo.bus != null && channel.routeInfo.bus.type == type) {
				// The index is the count of DCA channels before this one, so the third DCA channel
				// gets index 2 and pairs with each channel's third DCA switch. A channel without
				// config gets a null label.
				items.add(new GroupEntry(channel.config != null ? channel.config.name : null, type, items.size(), channel));
			}
		}
	}

	@Override
	protected final Property<Boolean>[] getTargets(GroupRouting routing) {
		return routing.dcaTargets;
	}

	/** DCA channels themselves are left out, as are channels without DCA switches. */
	@Override
	public final boolean includeChannel(Channel channel) {
		// Checked before the base rule, so a DCA master is left out even when it has DCA switches
		// of its own.
		if (channel.routeInfo != null && channel.routeInfo.bus != null && channel.routeInfo.bus.type == type) {
			return false;
		}
		return super.includeChannel(channel);
	}
}
