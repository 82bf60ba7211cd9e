package lorviDex.bus;

/**
 * Describes a group of buses that strips tap into: the kind of bus and the index of the first tap
 * of the group among all taps of a strip.
 */
public final class BusInfo {
	/** The kind of bus (2 FX send, 4 mix, ...), as the bus route configs number them. */
	public final int kind;
	/** Index of the group's first tap. */
	public final int firstTap;

	public BusInfo(int kind, int firstTap) {
		// A strip's tap index is firstTap plus the position in the group: first tap 8, position 2
		// gives tap 10.
		this.kind = kind;
		this.firstTap = firstTap;
	}
}
