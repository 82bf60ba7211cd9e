package lorviDex.console;

import lorviDex.observe.Property;

/**
 * What the details popup of a channel shows: the value it controls, or null when there is none.
 */
public final class ChannelDetails {
	public final Property<Float> content;

	public ChannelDetails(Property<Float> content) {
		// May be null; the popup then has no value to show.
		this.content = content;
	}
}
