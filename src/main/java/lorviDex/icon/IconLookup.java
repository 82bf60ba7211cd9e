package lorviDex.icon;

import java.util.HashMap;
import java.util.Map;

/**
 * Numbers of the channel icons by name. Nothing in the tree gives the icon table, so an icon's
 * number is the order in which its name is first looked up (0 for the first), and a name keeps its
 * number for the run of the program.
 */
public final class IconLookup {

	private static final Map<String, Integer> numbers = new HashMap<>();

	private IconLookup() {
	}

	/** The number of the icon of the given name. */
	public static synchronized int find(String name) {
		Integer number = numbers.get(name);
		if (number == null) {
			// The next number is the map's size, since names are never removed: the first name
			// gets 0, the second 1. The lock keeps two threads from giving one number to different
			// names.
			number = numbers.size();
			numbers.put(name, number);
		}
		return number;
	}
}
