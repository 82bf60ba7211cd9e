package lorviDex.bus;

/**
 * A group of buses of one kind that every strip has a tap into.
 */
public final class BusGroup {
	/**
	 * With count buses, the group's taps run from info.firstTap to info.firstTap + count - 1.
	 */
	public final BusInfo info;
	private final int count;

	public BusGroup(BusInfo info, int count) {
		this.info = info;
		this.count = count;
	}

	/** Number of buses in the group, and so of taps each strip has into it. */
	public int count() {
		return count;
	}
}
