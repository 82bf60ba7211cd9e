package lorviDex.range;

import lorviDex.items.ListItem;

/**
 * Takes the text of a whole number within a range, both ends included; e.g. 8 to 150 for a text
 * size in dp. Signs, blanks inside the number and decimal points are refused.
 */
public final class IntRange implements ListItem {
	private final int min;
	private final int max;

	public IntRange(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public final boolean accepts(String text) {
		// Blanks around the number are trimmed, so " 12 " is taken as 12.
		final String t = text.trim();
		// At most ten digits, so the parse below cannot overflow past what an int holds.
		if (t.isEmpty() || t.length() > 10) {
			return false;
		}
		for (int i = 0; i < t.length(); i++) {
			char c = t.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		// Parsed as long, because ten digits can exceed an int, e.g. 9999999999, which
		// Integer.parseInt would refuse with an exception.
		final long value = Long.parseLong(t);
		return value >= min && value <= max;
	}
}
