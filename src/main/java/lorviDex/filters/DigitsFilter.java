package lorviDex.filters;

import lorviDex.items.ListItem;

/**
 * Lets a text field take digits only, e.g. a numeric network address.
 */
public final class DigitsFilter implements ListItem {

	@Override
	public final boolean accepts(String text) {
		// Only ASCII 0 to 9 pass; an empty text is accepted.
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}
}
