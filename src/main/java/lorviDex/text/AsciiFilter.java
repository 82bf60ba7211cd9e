package lorviDex.text;

/** Accepts printable ASCII only, from the space to the tilde, as console names take it. */
public class AsciiFilter implements TextFilter {
	@Override
	public boolean accepts(String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < ' ' || c > '~') {
				return false;
			}
		}
		return true;
	}
}
