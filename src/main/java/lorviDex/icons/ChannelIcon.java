package lorviDex.icons;

import lorviDex.observe.Property;

/**
 * The icon a channel shows, by the icon number its icon property holds. Nothing gives the names
 * of the channel icons in the theme, so the plainest form is taken: "icon" and the
 * number.
 */
public final class ChannelIcon {
	/** The channel's icon property. */
	public final Property<?> source;

	public ChannelIcon(Property<?> source) {
		this.source = source;
	}

	/** The name of the theme icon shown, or null while the channel has no icon number. */
	public String getName() {
		Object id = source.getValue();
		return id == null ? null : "icon" + id;
	}
}
