package lorviDex.list;

/**
 * An entry of a list kept by a {@link ListManager}, such as a stored preset of the console. The
 * entry knows its position in the list; a new entry that is not stored yet has a position outside
 * the list.
 */
public interface ListItem {

	/** Position of the entry in its manager's list. */
	int getIndex();
}
