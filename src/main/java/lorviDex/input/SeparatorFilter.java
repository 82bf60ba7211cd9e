package lorviDex.input;

/**
 * Accepts a text of four parts joined by the separator '.', as the dotted form of an IPv4
 * address: three separators, each with a part before and after it, so "10.0.0.1" passes and
 * "10..0.1", ".10.0.1" or "10.0.1" do not. What the parts are made of is left to the other
 * filters of the field (see {@link DigitFilter}).
 */
public class SeparatorFilter implements TextFilter {
	/** The character between the parts. */
	public static final char SEPARATOR = '.';
	/** Number of parts the text is made of. */
	public static final int PARTS = 4;

	@Override
	public boolean accepts(String text) {
		int parts = 1;
		int partLength = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == SEPARATOR) {
				// A separator must follow a part of its own.
				if (partLength == 0) {
					return false;
				}
				parts++;
				partLength = 0;
			} else {
				partLength++;
			}
		}
		// A trailing separator leaves partLength at 0, so "10.0.0." fails. Empty text fails as one
		// part of length 0.
		return parts == PARTS && partLength > 0;
	}
}
