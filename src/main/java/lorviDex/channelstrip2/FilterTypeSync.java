package lorviDex.channelstrip2;

import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.SendParam;

/**
 * Keeps the taps of a channel's own sends (those of its group, e.g. its main sends) in step with
 * the channel's tap: when the channel's tap changes, every such send that has a tap takes the
 * same choice. It listens from when it is made.
 */
public final class FilterTypeSync implements DataListener<Integer> {
	private final Property<Integer> tap;
	private final ChannelParamGroup group;

	public FilterTypeSync(Property<Integer> tap, ChannelParamGroup group) {
		this.tap = tap;
		this.group = group;
		// Registers itself in the constructor, so creating one starts the sync; the shown code
		// never removes the listener.
		tap.addListener(this);
	}

	@Override
	public void dataChanged(Integer value, Object origin) {
		// Changes made by this listener are skipped, so writing a send's tap cannot start another
		// round.
		if (origin == this || value == null || group.getSends() == null) {
			return;
		}
		for (SendParam send : group.getSends()) {
			// The channel's own tap is skipped when it is listed among the sends, so it is not
			// rewritten with its own value.
			if (send.tap != null && send.tap != tap) {
				send.tap.setValue(value, this);
			}
		}
	}
}
