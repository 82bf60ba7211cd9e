package lorviDex.tracks;

import lorviDex.observe.Property;

/**
 * How a layer's button shows on a layer bar (mixer29.ChannelList): whether it is offered at all,
 * its type (0 a plain button with the layer's name; 1 a channel button coloured like the channel
 * of the layer's first input route; 2 a channel button in the kind's own colour) and that colour.
 */
public final class ChannelKind {
	/** A layer shown as a plain button. */
	public static final ChannelKind PLAIN = new ChannelKind(true, 0, null);

	/**
	 * False keeps the layer off the bar, whatever its type.
	 */
	public final boolean enabled;
	public final int type;
	/**
	 * Null for PLAIN. Only type 2 paints with this colour.
	 */
	public final Property<Integer> color;

	public ChannelKind(boolean enabled, int type, Property<Integer> color) {
		this.enabled = enabled;
		this.type = type;
		this.color = color;
	}
}
