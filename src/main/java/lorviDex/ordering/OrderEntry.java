package lorviDex.ordering;

/**
 * One place in a user-chosen order of views: the key of the view that goes there. A list of
 * entries gives each keyed view its position, the first entry being the first position.
 */
public final class OrderEntry {
	/** Key of the view at this position, compared with the view's own key. */
	public final String key;

	public OrderEntry(String key) {
		this.key = key;
	}

	@Override
	public String toString() {
		// The key alone, so a list of entries prints as its keys in order.
		return key;
	}
}
