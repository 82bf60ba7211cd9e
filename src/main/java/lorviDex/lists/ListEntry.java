package lorviDex.lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Value of a list parameter whose rows are one text each, e.g. the sessions or the markers of a
 * card recorder. A new list is empty.
 */
public final class ListEntry {
	/** The rows in console order. */
	public final List<String> items = new ArrayList<>();
}
