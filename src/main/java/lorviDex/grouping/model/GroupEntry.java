package lorviDex.grouping.model;

import lorviDex.channel5.Channel;
import lorviDex.observe.Property;

/**
 * One group of a group set: a DCA, whose master is a channel of the console, or a mute group,
 * which has no channel of its own.
 */
public final class GroupEntry {

	private final Property<String> label;
	private final int kind;
	private final int index;
	private final Channel channel;

	/**
	 * @param label   name of the group, followed when it is renamed
	 * @param kind    bus type of the group (8 for a DCA), Integer.MIN_VALUE for a mute group
	 * @param index   position of the group in its set, which is also the position of the channels'
	 *                membership switch for it
	 * @param channel the master channel of the group, or null
	 */
	public GroupEntry(Property<String> label, int kind, int index, Channel channel) {
		// Nothing is checked. Label and channel may be null, and the set must pass the entry's
		// position in its item list as index, because getMembership uses it to pick the switch.
		this.label = label;
		this.kind = kind;
		this.index = index;
		this.channel = channel;
	}

	public final Property<String> getLabel() {
		return label;
	}

	public final int getKind() {
		return kind;
	}

	public final int getIndex() {
		return index;
	}

	/** The master channel of the group; null for a mute group. */
	public final Channel getChannel() {
		return channel;
	}
}
