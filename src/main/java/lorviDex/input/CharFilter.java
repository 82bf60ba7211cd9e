package lorviDex.input;

/**
 * Accepts a typed number with extra letters, e.g. the unit prefixes k and m of a delay value
 * ("2k5", "1,5 m"): digits, the decimal separators '.' and ',', signs, spaces and the given
 * characters in either case.
 */
public class CharFilter implements TextFilter {
	private final char[] extra;

	public CharFilter(char[] extra) {
		// Copied so that later changes to the caller's array do not change what is accepted.
		this.extra = extra.clone();
	}

	@Override
	public boolean accepts(String text) {
		// Empty text has no character to reject, so it passes.
		for (int i = 0; i < text.length(); i++) {
			if (!isAllowed(text.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	private boolean isAllowed(char c) {
		// Character.isDigit also accepts digits of other scripts, not only 0 to 9.
		if (Character.isDigit(c) || c == '.' || c == ',' || c == '-' || c == '+' || c == ' ') {
			return true;
		}
		// Both sides are lowered, so an extra 'k' accepts "K" and an extra 'M' accepts "m".
		char lower = Character.toLowerCase(c);
		for (char e : extra) {
			if (Character.toLowerCase(e) == lower) {
				return true;
			}
		}
		return false;
	}
}
