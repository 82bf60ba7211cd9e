package lorviDex.registry;

/**
 * An entry registered under a display name, together with the number of the group bit it
 * belongs to. A scope mask selects the entries whose group bit is set in it.
 */
public class NamedEntry {
	/** Name shown for the entry and used in messages about it. */
	public final String name;
	/** Bit number of the entry's group within a scope mask. */
	public final int groups;

	/**
	 * groups is a bit number, not a mask: 3 puts the entry in scope of every mask with 1 << 3 set.
	 */
	public NamedEntry(String name, int groups) {
		this.name = name;
		this.groups = groups;
	}
}
