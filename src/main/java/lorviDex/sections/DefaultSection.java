package lorviDex.sections;

import lorviDex.items.ListItem;

/**
 * The characters a console name takes: printable ASCII, from the space to the tilde.
 */
public final class DefaultSection implements ListItem {

	@Override
	public final boolean accepts(String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Checked per char, so any character outside printable ASCII is refused. An empty name
			// passes.
			if (c < ' ' || c > '~') {
				return false;
			}
		}
		return true;
	}
}
