package lorviDex.channelsupport;

import lorviDex.items.ListItem;
import lorviDex.sections.DefaultSection;

/**
 * Constraints shared by the text properties of channels.
 */
public final class Validators {

	private Validators() {
	}

	/**
	 * The constraints of a channel name when the console sets no length of its own: printable
	 * ASCII only.
	 */
	public static final ListItem[] DEFAULT_VALIDATORS = { new DefaultSection() };

	/** True when every constraint accepts the text. */
	public static boolean accepts(String text, ListItem... validators) {
		// An empty constraint list accepts any text, and the first refusal ends the check.
		for (ListItem validator : validators) {
			if (!validator.accepts(text)) {
				return false;
			}
		}
		return true;
	}
}
