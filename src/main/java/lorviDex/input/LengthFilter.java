package lorviDex.input;

/** Accepts input of at most a number of characters, e.g. 40 for the name of a settings profile. */
public class LengthFilter extends lorviDex.text.LengthFilter implements TextFilter {
	public LengthFilter(int maxLength) {
		// The limit is passed unchanged to lorviDex.text.LengthFilter, which applies it.
		super(maxLength);
	}
}
