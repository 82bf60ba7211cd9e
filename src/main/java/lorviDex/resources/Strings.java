package lorviDex.resources;

/**
 * The string table of the program: an entry is looked up by the number of its table and its index
 * within the table.
 */
public final class Strings {

	private Strings() {
	}

	/**
	 * The entry at the index of the table. The table's text is hidden, and this lookup hands back
	 * what it was given, undecoded: the table number and the index as digits, joined by a slash
	 * (README, "Hidden strings"); no decoder is written.
	 */
	public static String get(int table, int index) {
		// E.g. table 3, index 12 gives "3/12"; callers always get this text, never the table's
		// entry.
		return table + "/" + index;
	}
}
