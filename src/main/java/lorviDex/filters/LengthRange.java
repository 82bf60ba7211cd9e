package lorviDex.filters;

import lorviDex.items.ListItem;

/**
 * Takes texts whose length lies in a range, both ends included; e.g. a key of 5 to 13 characters.
 */
public final class LengthRange implements ListItem {
	private final int minLength;
	private final int maxLength;

	public LengthRange(int minLength, int maxLength) {
		this.minLength = minLength;
		this.maxLength = maxLength;
	}

	@Override
	public final boolean accepts(String text) {
		// Length counts UTF-16 chars; a minimum above the maximum accepts nothing.
		int length = text.length();
		return length >= minLength && length <= maxLength;
	}
}
