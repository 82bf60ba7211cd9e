package lorviDex.list;

import java.util.List;

/**
 * Keeps a list of entries of one kind: it makes new, empty entries for an editor and stores an
 * edited entry back into its place in the list.
 */
public interface ListManager {

	/** A new, empty entry of the kind this manager keeps. */
	ListItem createItem();

	/**
	 * Copies the entry into the list entry at its position.
	 *
	 * @return the stored list entry, or null when the position is outside the list
	 */
	ListItem storeItem(ListItem item);

	/**
	 * Checks an entry before the manager stores it into the list: the entry and the list must be
	 * given, and the entry must be of the kind the manager makes with {@link #createItem()}.
	 *
	 * @throws IllegalArgumentException when the entry is missing or of another kind
	 * @throws NullPointerException when the list is missing
	 */
	static void check(ListItem item, ListManager manager, List<? extends ListItem> list)
	{
		// The list is checked before the entry, so a call missing both throws
		// NullPointerException.
		if (list == null)
		{
			throw new NullPointerException("no list to store into");
		}
		if (item == null)
		{
			throw new IllegalArgumentException("no entry to store");
		}
		// A throwaway entry is made just to learn its class, so the manager must not be null. A
		// subclass of that class also passes.
		Class<?> kind = manager.createItem().getClass();
		if (!kind.isInstance(item))
		{
			throw new IllegalArgumentException("entry " + item.getClass().getSimpleName()
				+ " can't be stored as " + kind.getSimpleName());
		}
	}
}
