package lorviDex.storage;

import lorviDex.devson.DevsonObject;

/**
 * The stored form of one layer entry: what it is ({@link #TYPE_ROUTE}, {@link #TYPE_SOURCE} or
 * {@link #TYPE_SPACER}), the route of a channel entry with its source index, and the entry's own
 * properties (a data source's settings, a channel's color).
 */
public final class ItemData {
	/** A console channel, found again by its route. */
	public static final int TYPE_ROUTE = 0;
	/** A data source, rebuilt from its properties. */
	public static final int TYPE_SOURCE = 1;
	/** An empty position. */
	public static final int TYPE_SPACER = 2;

	/**
	 * One of the TYPE_ constants; route and source describe a TYPE_ROUTE entry.
	 */
	public int type;
	public RoutePath route;
	public int source;
	public DevsonObject properties;

	/**
	 * Empty, to be filled in field by field when the stored form is read.
	 */
	public ItemData() {
	}

	/**
	 * properties stays null until it is set separately.
	 */
	public ItemData(int type, RoutePath route, int source) {
		this.type = type;
		this.route = route;
		this.source = source;
	}
}
