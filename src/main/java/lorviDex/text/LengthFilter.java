package lorviDex.text;

/** Accepts texts of at most a number of characters, e.g. the size a console stores a name in. */
public class LengthFilter implements TextFilter {
	private final int maxLength;

	public LengthFilter(int maxLength) {
		this.maxLength = maxLength;
	}

	public int getMaxLength() {
		return maxLength;
	}

	@Override
	public boolean accepts(String text) {
		return text.length() <= maxLength;
	}
}
