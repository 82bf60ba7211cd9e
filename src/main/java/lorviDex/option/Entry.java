package lorviDex.option;

/**
 * One entry of a list of options: the value it stands for.
 */
public class Entry {
	/** The value of the entry. */
	public final Object value;

	public Entry(Object value) {
		// Any object may be the value, null included; nothing here checks it.
		this.value = value;
	}
}
