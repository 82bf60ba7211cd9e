package lorviDex.input;

/**
 * Accepts a number typed in parts, e.g. the dotted text of an IP address ("192.168.1.20"): digits
 * and the separator '.'. Where the separators stand is left to {@link SeparatorFilter}.
 */
public class DigitFilter implements TextFilter {
	@Override
	public boolean accepts(String text) {
		// Empty text passes. Character.isDigit also lets through digits of other scripts, not only
		// 0 to 9.
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (!Character.isDigit(c) && c != SeparatorFilter.SEPARATOR) {
				return false;
			}
		}
		return true;
	}
}
